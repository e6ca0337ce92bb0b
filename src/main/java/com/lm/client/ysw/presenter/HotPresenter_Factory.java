/*
 * Creates HotPresenter instances for Dagger. On every get() it reads a RetrofitHelper and a
 * RealmHelper from their providers, constructs the presenter with them, then fills its injectable
 * members.
 */
package com.lm.client.ysw.presenter;

import com.lm.client.ysw.model.db.RealmHelper;
import com.lm.client.ysw.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class HotPresenter_Factory implements Factory<HotPresenter> {
  private final MembersInjector<HotPresenter> membersInjector;

  private final Provider<RetrofitHelper> mRetrofitHelperProvider;

  private final Provider<RealmHelper> mRealHelperProvider;

  public HotPresenter_Factory(
      MembersInjector<HotPresenter> membersInjector,
      Provider<RetrofitHelper> mRetrofitHelperProvider,
      Provider<RealmHelper> mRealHelperProvider) {
    this.membersInjector = membersInjector;
    this.mRetrofitHelperProvider = mRetrofitHelperProvider;
    this.mRealHelperProvider = mRealHelperProvider;
  }

  @Override
  public HotPresenter get() {
    // Both providers are asked once per call, in the order the HotPresenter constructor takes
    // them, so every presenter gets its own construction pass.
    HotPresenter instance =
        new HotPresenter(mRetrofitHelperProvider.get(), mRealHelperProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static helper that only stores the injector and the providers. No dependency is resolved until
   * get() runs.
   */
  public static Factory<HotPresenter> create(
      MembersInjector<HotPresenter> membersInjector,
      Provider<RetrofitHelper> mRetrofitHelperProvider,
      Provider<RealmHelper> mRealHelperProvider) {
    return new HotPresenter_Factory(membersInjector, mRetrofitHelperProvider, mRealHelperProvider);
  }
}
