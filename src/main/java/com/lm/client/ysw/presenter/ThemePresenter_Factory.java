/*
 * Dagger factory for ThemePresenter. get passes the RetrofitHelper from its provider to the
 * @Inject constructor, then runs the members injector on the new instance, so injected fields are
 * unset during construction. Every get builds a fresh presenter. create is a static wrapper around
 * the constructor.
 */
package com.lm.client.ysw.presenter;

import com.lm.client.ysw.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ThemePresenter_Factory implements Factory<ThemePresenter> {
    private final MembersInjector<ThemePresenter> membersInjector;

    private final Provider<RetrofitHelper> mRetrofitHelperProvider;

    public ThemePresenter_Factory(MembersInjector<ThemePresenter> membersInjector, Provider<RetrofitHelper> mRetrofitHelperProvider) {
        this.membersInjector = membersInjector;
        this.mRetrofitHelperProvider = mRetrofitHelperProvider;
    }

    @Override
    public ThemePresenter get() {
        ThemePresenter instance = new ThemePresenter(mRetrofitHelperProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<ThemePresenter> create(MembersInjector<ThemePresenter> membersInjector, Provider<RetrofitHelper> mRetrofitHelperProvider) {
        return new ThemePresenter_Factory(membersInjector, mRetrofitHelperProvider);
    }
}
