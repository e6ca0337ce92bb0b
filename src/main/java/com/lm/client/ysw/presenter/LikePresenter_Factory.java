/*
 * Supplies LikePresenter instances for Dagger. Each get() fetches a RealmHelper, passes it to a
 * new LikePresenter, runs member injection, and returns the presenter.
 */
package com.lm.client.ysw.presenter;

import com.lm.client.ysw.model.db.RealmHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class LikePresenter_Factory implements Factory<LikePresenter> {
  private final MembersInjector<LikePresenter> membersInjector;

  private final Provider<RealmHelper> mRealmHelperProvider;

  public LikePresenter_Factory(
      MembersInjector<LikePresenter> membersInjector,
      Provider<RealmHelper> mRealmHelperProvider) {
    this.membersInjector = membersInjector;
    this.mRealmHelperProvider = mRealmHelperProvider;
  }

  @Override
  public LikePresenter get() {
    // A new presenter is built on every call, and this factory keeps no cached instance.
    LikePresenter instance =
        new LikePresenter(mRealmHelperProvider.get());
    // Member injection follows construction because it writes into the object that was just
    // created.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<LikePresenter> create(
      MembersInjector<LikePresenter> membersInjector,
      Provider<RealmHelper> mRealmHelperProvider) {
    return new LikePresenter_Factory(membersInjector, mRealmHelperProvider);
  }
}
