/*
 * Dagger factory for ZhihuDetailPresenter, which takes two constructor dependencies, a
 * RetrofitHelper and a RealmHelper, each drawn from its own provider.
 */
package com.lm.client.ysw.presenter;

import com.lm.client.ysw.model.db.RealmHelper;
import com.lm.client.ysw.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ZhihuDetailPresenter_Factory implements Factory<ZhihuDetailPresenter> {
  private final MembersInjector<ZhihuDetailPresenter> membersInjector;

  private final Provider<RetrofitHelper> mRetrofitHelperProvider;

  private final Provider<RealmHelper> mRealmHelperProvider;

  public ZhihuDetailPresenter_Factory(
      MembersInjector<ZhihuDetailPresenter> membersInjector,
      Provider<RetrofitHelper> mRetrofitHelperProvider,
      Provider<RealmHelper> mRealmHelperProvider) {
    this.membersInjector = membersInjector;
    this.mRetrofitHelperProvider = mRetrofitHelperProvider;
    this.mRealmHelperProvider = mRealmHelperProvider;
  }

  /**
   * Java evaluates constructor arguments left to right, so each call queries the RetrofitHelper
   * provider and then the RealmHelper provider. It builds a new presenter and only then runs
   * member injection on it.
   */
  @Override
  public ZhihuDetailPresenter get() {
    ZhihuDetailPresenter instance =
        new ZhihuDetailPresenter(mRetrofitHelperProvider.get(), mRealmHelperProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static wrapper around the constructor that takes the same arguments in the same order.
   */
  public static Factory<ZhihuDetailPresenter> create(
      MembersInjector<ZhihuDetailPresenter> membersInjector,
      Provider<RetrofitHelper> mRetrofitHelperProvider,
      Provider<RealmHelper> mRealmHelperProvider) {
    return new ZhihuDetailPresenter_Factory(
        membersInjector, mRetrofitHelperProvider, mRealmHelperProvider);
  }
}
