/*
 * Supplies MsgListPresenter instances to Dagger: each get() call builds a new presenter from the
 * RetrofitHelper provider's current value, and create() only wraps the constructor.
 */
package com.lm.client.ysw.presenter;

import com.lm.client.ysw.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MsgListPresenter_Factory implements Factory<MsgListPresenter> {
  private final MembersInjector<MsgListPresenter> membersInjector;
  private final Provider<RetrofitHelper> mRetrofitHelperProvider;

  public MsgListPresenter_Factory(MembersInjector<MsgListPresenter> membersInjector,
      Provider<RetrofitHelper> mRetrofitHelperProvider) {
    this.membersInjector = membersInjector;
    this.mRetrofitHelperProvider = mRetrofitHelperProvider;
  }

  @Override
  public MsgListPresenter get() {
    // Member injection is applied to the constructed presenter and that same object is returned,
    // so injected fields are set only after the constructor has finished.
    return MembersInjectors.injectMembers(
        membersInjector, new MsgListPresenter(mRetrofitHelperProvider.get()));
  }

  public static Factory<MsgListPresenter> create(
      MembersInjector<MsgListPresenter> membersInjector,
      Provider<RetrofitHelper> mRetrofitHelperProvider) {
    return new MsgListPresenter_Factory(membersInjector, mRetrofitHelperProvider);
  }
}
