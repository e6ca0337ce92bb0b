/*
 * Dagger factory for ThemeChildPresenter, which needs both a RetrofitHelper and a RealmHelper. get
 * takes one value from each provider, in that order, and passes them to the constructor. It then
 * runs the members injector on the new instance, so injected fields are not yet set while the
 * constructor runs. Every get returns a new presenter. create is a static wrapper around the
 * constructor.
 */
package com.lm.client.ysw.presenter;

import com.lm.client.ysw.model.db.RealmHelper;
import com.lm.client.ysw.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ThemeChildPresenter_Factory implements Factory<ThemeChildPresenter> {
    private final MembersInjector<ThemeChildPresenter> membersInjector;

    private final Provider<RetrofitHelper> mRetrofitHelperProvider;

    private final Provider<RealmHelper> mRealmHelperProvider;

    public ThemeChildPresenter_Factory(MembersInjector<ThemeChildPresenter> membersInjector, Provider<RetrofitHelper> mRetrofitHelperProvider, Provider<RealmHelper> mRealmHelperProvider) {
        this.membersInjector = membersInjector;
        this.mRetrofitHelperProvider = mRetrofitHelperProvider;
        this.mRealmHelperProvider = mRealmHelperProvider;
    }

    @Override
    public ThemeChildPresenter get() {
        // Both providers are queried on every get, so whether helpers are shared between
        // presenters depends on the providers passed in.
        ThemeChildPresenter instance = new ThemeChildPresenter(mRetrofitHelperProvider.get(), mRealmHelperProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<ThemeChildPresenter> create(MembersInjector<ThemeChildPresenter> membersInjector, Provider<RetrofitHelper> mRetrofitHelperProvider, Provider<RealmHelper> mRealmHelperProvider) {
        return new ThemeChildPresenter_Factory(membersInjector, mRetrofitHelperProvider, mRealmHelperProvider);
    }
}
