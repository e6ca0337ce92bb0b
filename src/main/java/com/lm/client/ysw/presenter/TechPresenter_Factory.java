/*
 * A Dagger factory that builds TechPresenter. Each get() call makes a new presenter with a
 * RetrofitHelper taken from the provider, runs the members injector on it, and returns it; create
 * is a static shortcut to the constructor.
 */
package com.lm.client.ysw.presenter;

import com.lm.client.ysw.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class TechPresenter_Factory implements Factory<TechPresenter> {
  private final MembersInjector<TechPresenter> membersInjector;

  private final Provider<RetrofitHelper> mRetrofitHelperProvider;

  public TechPresenter_Factory(
      MembersInjector<TechPresenter> membersInjector,
      Provider<RetrofitHelper> mRetrofitHelperProvider) {
    this.membersInjector = membersInjector;
    this.mRetrofitHelperProvider = mRetrofitHelperProvider;
  }

  @Override
  public TechPresenter get() {
    TechPresenter instance = new TechPresenter(mRetrofitHelperProvider.get());
    // Injection runs only after construction, so the constructor cannot see injected fields.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<TechPresenter> create(
      MembersInjector<TechPresenter> membersInjector,
      Provider<RetrofitHelper> mRetrofitHelperProvider) {
    return new TechPresenter_Factory(membersInjector, mRetrofitHelperProvider);
  }
}
