/*
 * Dagger factory for UpgrateListPresenter: get() passes a RetrofitHelper from the provider to the
 * constructor, then runs the members injector on the new object. Constructor work therefore
 * finishes before field injection. Each get() asks the provider again and yields a fresh
 * presenter.
 */
package com.lm.client.ysw.presenter;

import com.lm.client.ysw.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpgrateListPresenter_Factory implements Factory<UpgrateListPresenter> {
    private final MembersInjector<UpgrateListPresenter> membersInjector;
    private final Provider<RetrofitHelper> mRetrofitHelperProvider;
    
    public UpgrateListPresenter_Factory(MembersInjector<UpgrateListPresenter> membersInjector, Provider<RetrofitHelper> mRetrofitHelperProvider) {    
        this.membersInjector = membersInjector;
        this.mRetrofitHelperProvider = mRetrofitHelperProvider;
    }

	@Override
    public UpgrateListPresenter get() {
        UpgrateListPresenter instance = new UpgrateListPresenter(mRetrofitHelperProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }
    
    /**
     * Static entry point that only wraps its two arguments in a new factory.
     */
    public static Factory<UpgrateListPresenter> create(MembersInjector<UpgrateListPresenter> membersInjector, Provider<RetrofitHelper> mRetrofitHelperProvider)    {
        return new UpgrateListPresenter_Factory(membersInjector, mRetrofitHelperProvider);
    }
}
