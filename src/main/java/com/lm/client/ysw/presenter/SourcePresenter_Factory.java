/*
 * A Dagger factory that builds SourcePresenter. Each get() call makes a new presenter from the
 * RetrofitHelper given by the provider, then runs the members injector on it before returning it.
 */
package com.lm.client.ysw.presenter;

import com.lm.client.ysw.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SourcePresenter_Factory implements Factory<SourcePresenter> {
  private final MembersInjector<SourcePresenter> membersInjector;

  private final Provider<RetrofitHelper> mRetrofitHelperProvider;

  public SourcePresenter_Factory(
      MembersInjector<SourcePresenter> membersInjector,
      Provider<RetrofitHelper> mRetrofitHelperProvider) {
    this.membersInjector = membersInjector;
    this.mRetrofitHelperProvider = mRetrofitHelperProvider;
  }

  @Override
  public SourcePresenter get() {
    // The provider is asked for a RetrofitHelper on each call, so what it returns decides whether
    // presenters share one.
    SourcePresenter instance = new SourcePresenter(mRetrofitHelperProvider.get());
    // Member injection runs after the constructor, so injected fields are not yet set while the
    // constructor runs.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<SourcePresenter> create(
      MembersInjector<SourcePresenter> membersInjector,
      Provider<RetrofitHelper> mRetrofitHelperProvider) {
    return new SourcePresenter_Factory(membersInjector, mRetrofitHelperProvider);
  }
}
