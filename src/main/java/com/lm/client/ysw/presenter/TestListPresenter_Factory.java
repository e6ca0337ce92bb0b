/*
 * Supplies TestListPresenter instances through Dagger's Factory interface: each get() constructs a
 * presenter with a RetrofitHelper taken from the provider, then runs the members injector on it.
 */
package com.lm.client.ysw.presenter;

import com.lm.client.ysw.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class TestListPresenter_Factory implements Factory<TestListPresenter> {
  private final MembersInjector<TestListPresenter> membersInjector;

  private final Provider<RetrofitHelper> mRetrofitHelperProvider;

  public TestListPresenter_Factory(
      MembersInjector<TestListPresenter> membersInjector,
      Provider<RetrofitHelper> mRetrofitHelperProvider) {
    this.membersInjector = membersInjector;
    this.mRetrofitHelperProvider = mRetrofitHelperProvider;
  }

  @Override
  public TestListPresenter get() {
    // The provider is asked for a RetrofitHelper on every call, and members are injected only
    // after the constructor returns, so injected fields are unset inside the constructor.
    TestListPresenter instance = new TestListPresenter(mRetrofitHelperProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static shortcut that does the same as calling the constructor with these two arguments.
   */
  public static Factory<TestListPresenter> create(
      MembersInjector<TestListPresenter> membersInjector,
      Provider<RetrofitHelper> mRetrofitHelperProvider) {
    return new TestListPresenter_Factory(membersInjector, mRetrofitHelperProvider);
  }
}
