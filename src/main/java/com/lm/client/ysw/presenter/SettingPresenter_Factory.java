/*
 * Supplies SettingPresenter instances to Dagger: each get() call builds a new presenter from the
 * RetrofitHelper provider's current value, and create() only wraps the constructor.
 */
package com.lm.client.ysw.presenter;

import com.lm.client.ysw.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SettingPresenter_Factory implements Factory<SettingPresenter> {
  private final MembersInjector<SettingPresenter> membersInjector;
  private final Provider<RetrofitHelper> mRetrofitHelperProvider;

  public SettingPresenter_Factory(MembersInjector<SettingPresenter> membersInjector,
      Provider<RetrofitHelper> mRetrofitHelperProvider) {
    this.membersInjector = membersInjector;
    this.mRetrofitHelperProvider = mRetrofitHelperProvider;
  }

  @Override
  public SettingPresenter get() {
    // The presenter is fully constructed before the members injector runs on it, and that same
    // object is returned.
    return MembersInjectors.injectMembers(
        membersInjector, new SettingPresenter(mRetrofitHelperProvider.get()));
  }

  public static Factory<SettingPresenter> create(
      MembersInjector<SettingPresenter> membersInjector,
      Provider<RetrofitHelper> mRetrofitHelperProvider) {
    return new SettingPresenter_Factory(membersInjector, mRetrofitHelperProvider);
  }
}
