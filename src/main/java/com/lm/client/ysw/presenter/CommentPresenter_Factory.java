/*
 * Builds CommentPresenter instances for Dagger. Each get() takes a RetrofitHelper from the
 * provider, passes it to the constructor, then runs the members injector on the new object before
 * returning it.
 */
package com.lm.client.ysw.presenter;

import com.lm.client.ysw.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommentPresenter_Factory implements Factory<CommentPresenter> {
  private final MembersInjector<CommentPresenter> membersInjector;

  private final Provider<RetrofitHelper> mRetrofitHelperProvider;

  public CommentPresenter_Factory(
      MembersInjector<CommentPresenter> membersInjector,
      Provider<RetrofitHelper> mRetrofitHelperProvider) {
    this.membersInjector = membersInjector;
    this.mRetrofitHelperProvider = mRetrofitHelperProvider;
  }

  @Override
  public CommentPresenter get() {
    // A new presenter is made on every call, and the provider is asked once per call. Reuse of one
    // presenter has to come from whoever holds this factory.
    CommentPresenter instance =
        new CommentPresenter(mRetrofitHelperProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<CommentPresenter> create(
      MembersInjector<CommentPresenter> membersInjector,
      Provider<RetrofitHelper> mRetrofitHelperProvider) {
    return new CommentPresenter_Factory(membersInjector, mRetrofitHelperProvider);
  }
}
