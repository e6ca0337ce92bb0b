/*
 * Supplies DownloadPresenter instances for Dagger. get() takes a RealmHelper from its provider,
 * constructs the presenter with it, runs the members injector, and returns the new object.
 */
package com.lm.client.ysw.presenter;

import com.lm.client.ysw.model.db.RealmHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadPresenter_Factory implements Factory<DownloadPresenter> {
  private final MembersInjector<DownloadPresenter> membersInjector;

  private final Provider<RealmHelper> mRealmHelperProvider;

  public DownloadPresenter_Factory(
      MembersInjector<DownloadPresenter> membersInjector,
      Provider<RealmHelper> mRealmHelperProvider) {
    this.membersInjector = membersInjector;
    this.mRealmHelperProvider = mRealmHelperProvider;
  }

  @Override
  public DownloadPresenter get() {
    // Each call builds a fresh presenter. Whether the RealmHelper is shared between presenters
    // depends on the provider passed in.
    DownloadPresenter instance =
        new DownloadPresenter(mRealmHelperProvider.get());
    // Field injection needs the constructed object, so it follows the constructor call.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<DownloadPresenter> create(
      MembersInjector<DownloadPresenter> membersInjector,
      Provider<RealmHelper> mRealmHelperProvider) {
    return new DownloadPresenter_Factory(membersInjector, mRealmHelperProvider);
  }
}
