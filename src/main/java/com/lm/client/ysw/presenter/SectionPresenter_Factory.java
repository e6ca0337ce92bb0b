/*
 * Supplies SectionPresenter instances to Dagger and builds a new one on each get() call; create()
 * only wraps the constructor.
 */
package com.lm.client.ysw.presenter;

import com.lm.client.ysw.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SectionPresenter_Factory implements Factory<SectionPresenter> {
  private final MembersInjector<SectionPresenter> membersInjector;
  private final Provider<RetrofitHelper> mRetrofitHelperProvider;

  public SectionPresenter_Factory(MembersInjector<SectionPresenter> membersInjector,
      Provider<RetrofitHelper> mRetrofitHelperProvider) {
    this.membersInjector = membersInjector;
    this.mRetrofitHelperProvider = mRetrofitHelperProvider;
  }

  @Override
  public SectionPresenter get() {
    // The SectionPresenter constructor creates a Handler bound to the calling thread's Looper, so
    // get() has to be called on a thread that has one. Member injection runs after that
    // constructor.
    return MembersInjectors.injectMembers(
        membersInjector, new SectionPresenter(mRetrofitHelperProvider.get()));
  }

  public static Factory<SectionPresenter> create(
      MembersInjector<SectionPresenter> membersInjector,
      Provider<RetrofitHelper> mRetrofitHelperProvider) {
    return new SectionPresenter_Factory(membersInjector, mRetrofitHelperProvider);
  }
}
