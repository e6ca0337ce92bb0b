/*
 * Dagger factory for TestPaperPresenter. get builds the presenter with the RetrofitHelper taken
 * from its provider, then runs the members injector, so field injection happens only after the
 * constructor finishes. Every get returns a new instance. create is a static wrapper around the
 * constructor.
 */
package com.lm.client.ysw.presenter;

import com.lm.client.ysw.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class TestPaperPresenter_Factory implements Factory<TestPaperPresenter> {
    private final MembersInjector<TestPaperPresenter> membersInjector;

    private final Provider<RetrofitHelper> mRetrofitHelperProvider;

    public TestPaperPresenter_Factory(MembersInjector<TestPaperPresenter> membersInjector, Provider<RetrofitHelper> mRetrofitHelperProvider) {
        this.membersInjector = membersInjector;
        this.mRetrofitHelperProvider = mRetrofitHelperProvider;
    }

    @Override
    public TestPaperPresenter get()
    {
        TestPaperPresenter instance = new TestPaperPresenter(mRetrofitHelperProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<TestPaperPresenter> create(MembersInjector<TestPaperPresenter> membersInjector, Provider<RetrofitHelper> mRetrofitHelperProvider) {
        return new TestPaperPresenter_Factory(membersInjector, mRetrofitHelperProvider);
    }
}
