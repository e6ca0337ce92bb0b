/*
 * Supplies TestPaperConPresenter instances through Dagger's Factory interface: get() builds a new
 * presenter from a RetrofitHelper taken from the provider and then lets the members injector fill
 * its injected members.
 */
package com.lm.client.ysw.presenter;

import com.lm.client.ysw.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class TestPaperConPresenter_Factory implements Factory<TestPaperConPresenter> {
  private final MembersInjector<TestPaperConPresenter> membersInjector;

  private final Provider<RetrofitHelper> mRetrofitHelperProvider;

  public TestPaperConPresenter_Factory(
      MembersInjector<TestPaperConPresenter> membersInjector,
      Provider<RetrofitHelper> mRetrofitHelperProvider) {
    this.membersInjector = membersInjector;
    this.mRetrofitHelperProvider = mRetrofitHelperProvider;
  }

  @Override
  public TestPaperConPresenter get() {
    // A fresh RetrofitHelper is requested on every call, and injection happens after construction,
    // so injected members cannot be used inside the presenter's constructor.
    TestPaperConPresenter instance = new TestPaperConPresenter(mRetrofitHelperProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static shortcut that does the same as calling the constructor with these two arguments.
   */
  public static Factory<TestPaperConPresenter> create(
      MembersInjector<TestPaperConPresenter> membersInjector,
      Provider<RetrofitHelper> mRetrofitHelperProvider) {
    return new TestPaperConPresenter_Factory(membersInjector, mRetrofitHelperProvider);
  }
}
