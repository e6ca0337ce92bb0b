/*
 * Supplies SectionChildPresenter instances to Dagger. It asks both providers for a value on every
 * get() call and builds a new presenter from them; create() only wraps the constructor with the
 * same argument order.
 */
package com.lm.client.ysw.presenter;

import com.lm.client.ysw.model.db.RealmHelper;
import com.lm.client.ysw.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SectionChildPresenter_Factory implements Factory<SectionChildPresenter> {
  private final MembersInjector<SectionChildPresenter> membersInjector;
  private final Provider<RetrofitHelper> mRetrofitHelperProvider;
  private final Provider<RealmHelper> mRealmHelperProvider;

  /**
   * Keeps the three collaborators as given; nothing is called on them until get().
   */
  public SectionChildPresenter_Factory(MembersInjector<SectionChildPresenter> membersInjector,
      Provider<RetrofitHelper> mRetrofitHelperProvider,
      Provider<RealmHelper> mRealmHelperProvider) {
    this.membersInjector = membersInjector;
    this.mRetrofitHelperProvider = mRetrofitHelperProvider;
    this.mRealmHelperProvider = mRealmHelperProvider;
  }

  @Override
  public SectionChildPresenter get() {
    // Arguments are read from the providers in constructor order, RetrofitHelper then RealmHelper.
    // Member injection then runs on the finished object, which is what get() returns.
    return MembersInjectors.injectMembers(
        membersInjector,
        new SectionChildPresenter(mRetrofitHelperProvider.get(), mRealmHelperProvider.get()));
  }

  public static Factory<SectionChildPresenter> create(
      MembersInjector<SectionChildPresenter> membersInjector,
      Provider<RetrofitHelper> mRetrofitHelperProvider,
      Provider<RealmHelper> mRealmHelperProvider) {
    return new SectionChildPresenter_Factory(
        membersInjector, mRetrofitHelperProvider, mRealmHelperProvider);
  }
}
