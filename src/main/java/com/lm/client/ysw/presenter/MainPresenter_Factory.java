/*
 * Supplies MainPresenter instances to Dagger and builds a new one on each get() call; create()
 * only wraps the constructor.
 */
package com.lm.client.ysw.presenter;

import com.lm.client.ysw.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MainPresenter_Factory implements Factory<MainPresenter> {
  private final MembersInjector<MainPresenter> membersInjector;
  private final Provider<RetrofitHelper> mRetrofitHelperProvider;

  public MainPresenter_Factory(MembersInjector<MainPresenter> membersInjector,
      Provider<RetrofitHelper> mRetrofitHelperProvider) {
    this.membersInjector = membersInjector;
    this.mRetrofitHelperProvider = mRetrofitHelperProvider;
  }

  @Override
  public MainPresenter get() {
    // The RetrofitHelper goes in through the constructor first and the members injector runs
    // afterwards, so injected fields and methods are not yet set while the constructor runs.
    return MembersInjectors.injectMembers(
        membersInjector, new MainPresenter(mRetrofitHelperProvider.get()));
  }

  public static Factory<MainPresenter> create(
      MembersInjector<MainPresenter> membersInjector,
      Provider<RetrofitHelper> mRetrofitHelperProvider) {
    return new MainPresenter_Factory(membersInjector, mRetrofitHelperProvider);
  }
}
