/*
 * Dagger factory for WelcomePresenter. It takes a RetrofitHelper from its provider, passes it to
 * the constructor, and then applies member injection to the result.
 */
package com.lm.client.ysw.presenter;

import com.lm.client.ysw.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class WelcomePresenter_Factory implements Factory<WelcomePresenter> {
  private final MembersInjector<WelcomePresenter> membersInjector;

  private final Provider<RetrofitHelper> mRetrofitHelperProvider;

  public WelcomePresenter_Factory(
      MembersInjector<WelcomePresenter> membersInjector,
      Provider<RetrofitHelper> mRetrofitHelperProvider) {
    this.membersInjector = membersInjector;
    this.mRetrofitHelperProvider = mRetrofitHelperProvider;
  }

  /**
   * Each call returns a separate instance; the constructor runs before injectMembers fills any
   * injected fields.
   */
  @Override
  public WelcomePresenter get() {
    WelcomePresenter instance = new WelcomePresenter(mRetrofitHelperProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<WelcomePresenter> create(
      MembersInjector<WelcomePresenter> membersInjector,
      Provider<RetrofitHelper> mRetrofitHelperProvider) {
    return new WelcomePresenter_Factory(membersInjector, mRetrofitHelperProvider);
  }
}
