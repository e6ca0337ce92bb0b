/*
 * Creates DailyPresenter objects for Dagger. It fetches a RetrofitHelper and a RealmHelper from
 * their providers, hands both to the constructor, then applies the members injector to the result.
 */
package com.lm.client.ysw.presenter;

import com.lm.client.ysw.model.db.RealmHelper;
import com.lm.client.ysw.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class DailyPresenter_Factory implements Factory<DailyPresenter> {
  private final MembersInjector<DailyPresenter> membersInjector;

  private final Provider<RetrofitHelper> mRetrofitHelperProvider;

  private final Provider<RealmHelper> mRealHelperProvider;

  public DailyPresenter_Factory(
      MembersInjector<DailyPresenter> membersInjector,
      Provider<RetrofitHelper> mRetrofitHelperProvider,
      Provider<RealmHelper> mRealHelperProvider) {
    this.membersInjector = membersInjector;
    this.mRetrofitHelperProvider = mRetrofitHelperProvider;
    this.mRealHelperProvider = mRealHelperProvider;
  }

  @Override
  public DailyPresenter get() {
    // The argument order must match the DailyPresenter constructor, with the network helper first
    // and the Realm helper second. Swapping the providers would not compile, since their types
    // differ.
    DailyPresenter instance =
        new DailyPresenter(mRetrofitHelperProvider.get(), mRealHelperProvider.get());
    // Member injection runs only after construction, because injected fields need an existing
    // object to be written into.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<DailyPresenter> create(
      MembersInjector<DailyPresenter> membersInjector,
      Provider<RetrofitHelper> mRetrofitHelperProvider,
      Provider<RealmHelper> mRealHelperProvider) {
    return new DailyPresenter_Factory(membersInjector, mRetrofitHelperProvider, mRealHelperProvider);
  }
}
