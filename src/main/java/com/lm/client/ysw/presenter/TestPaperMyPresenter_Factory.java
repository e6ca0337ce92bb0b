/*
 * Dagger factory for TestPaperMyPresenter. get passes the RetrofitHelper from its provider to the
 * @Inject constructor and then runs the members injector on the new instance, so injected fields
 * are still unset while the constructor runs. Every get call makes a new presenter. create only
 * wraps the two arguments in a factory.
 */
package com.lm.client.ysw.presenter;

import com.lm.client.ysw.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class TestPaperMyPresenter_Factory implements Factory<TestPaperMyPresenter> {
    private final MembersInjector<TestPaperMyPresenter> membersInjector;

    private final Provider<RetrofitHelper> mRetrofitHelperProvider;

    public TestPaperMyPresenter_Factory(MembersInjector<TestPaperMyPresenter> membersInjector, Provider<RetrofitHelper> mRetrofitHelperProvider) {
        this.membersInjector = membersInjector;
        this.mRetrofitHelperProvider = mRetrofitHelperProvider;
    }

    @Override
    public TestPaperMyPresenter get() {
        TestPaperMyPresenter instance = new TestPaperMyPresenter(mRetrofitHelperProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<TestPaperMyPresenter> create(MembersInjector<TestPaperMyPresenter> membersInjector, Provider<RetrofitHelper> mRetrofitHelperProvider) {
        return new TestPaperMyPresenter_Factory(membersInjector, mRetrofitHelperProvider);
    }
}
