/*
 * Builds GirlPresenter objects for Dagger. Each one is constructed with a RetrofitHelper from the
 * provider, then the members injector runs on it before it is handed back.
 */
package com.lm.client.ysw.presenter;

import com.lm.client.ysw.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class GirlPresenter_Factory implements Factory<GirlPresenter> {
  private final MembersInjector<GirlPresenter> membersInjector;

  private final Provider<RetrofitHelper> mRetrofitHelperProvider;

  public GirlPresenter_Factory(
      MembersInjector<GirlPresenter> membersInjector,
      Provider<RetrofitHelper> mRetrofitHelperProvider) {
    this.membersInjector = membersInjector;
    this.mRetrofitHelperProvider = mRetrofitHelperProvider;
  }

  @Override
  public GirlPresenter get() {
    GirlPresenter instance =
        new GirlPresenter(mRetrofitHelperProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static entry point that only wraps the two dependencies in a new factory. Nothing is
   * constructed or injected until get() is called.
   */
  public static Factory<GirlPresenter> create(
      MembersInjector<GirlPresenter> membersInjector,
      Provider<RetrofitHelper> mRetrofitHelperProvider) {
    return new GirlPresenter_Factory(membersInjector, mRetrofitHelperProvider);
  }
}
