/*
 * Wires the app's fragment screens to their presenters with Dagger's runtime types. A Builder
 * collects a FragmentModule and an AppComponent, and construction runs initialize once. Initialize
 * builds one chain per screen: an app-level helper provider feeds a presenter factory, that
 * factory feeds a BaseFragment members injector, and a per-fragment injector delegates to it. Each
 * inject method hands its fragment to the matching chain, so the chains built up front are reused
 * by every later inject call on the same component. The Activity provider is the only one here
 * wrapped in a scoped cache.
 */
package com.lm.client.ysw.di.component;

import android.app.Activity;

import com.lm.client.ysw.base.BaseFragment;
import com.lm.client.ysw.base.BaseFragment_MembersInjector;
import com.lm.client.ysw.di.module.FragmentModule;
import com.lm.client.ysw.di.module.FragmentModule_ProvideActivityFactory;
import com.lm.client.ysw.model.db.RealmHelper;
import com.lm.client.ysw.model.http.RetrofitHelper;
import com.lm.client.ysw.presenter.ClassListPresenter;
import com.lm.client.ysw.presenter.ClassListPresenter_Factory;
import com.lm.client.ysw.presenter.CommentPresenter;
import com.lm.client.ysw.presenter.CommentPresenter_Factory;
import com.lm.client.ysw.presenter.DailyPresenter;
import com.lm.client.ysw.presenter.DailyPresenter_Factory;
import com.lm.client.ysw.presenter.DownloadPresenter;
import com.lm.client.ysw.presenter.DownloadPresenter_Factory;
import com.lm.client.ysw.presenter.GirlPresenter;
import com.lm.client.ysw.presenter.GirlPresenter_Factory;
import com.lm.client.ysw.presenter.HotPresenter;
import com.lm.client.ysw.presenter.HotPresenter_Factory;
import com.lm.client.ysw.presenter.LikePresenter;
import com.lm.client.ysw.presenter.LikePresenter_Factory;
import com.lm.client.ysw.presenter.MsgListPresenter;
import com.lm.client.ysw.presenter.MsgListPresenter_Factory;
import com.lm.client.ysw.presenter.SectionPresenter;
import com.lm.client.ysw.presenter.SectionPresenter_Factory;
import com.lm.client.ysw.presenter.SettingPresenter;
import com.lm.client.ysw.presenter.SettingPresenter_Factory;
import com.lm.client.ysw.presenter.SourcePresenter;
import com.lm.client.ysw.presenter.SourcePresenter_Factory;
import com.lm.client.ysw.presenter.TechPresenter;
import com.lm.client.ysw.presenter.TechPresenter_Factory;
import com.lm.client.ysw.presenter.TestListPresenter;
import com.lm.client.ysw.presenter.TestListPresenter_Factory;
import com.lm.client.ysw.presenter.TestPaperConPresenter;
import com.lm.client.ysw.presenter.TestPaperConPresenter_Factory;
import com.lm.client.ysw.presenter.TestPaperMyPresenter;
import com.lm.client.ysw.presenter.TestPaperMyPresenter_Factory;
import com.lm.client.ysw.presenter.TestPaperPresenter;
import com.lm.client.ysw.presenter.TestPaperPresenter_Factory;
import com.lm.client.ysw.presenter.ThemePresenter;
import com.lm.client.ysw.presenter.ThemePresenter_Factory;
import com.lm.client.ysw.presenter.UpgrateListPresenter;
import com.lm.client.ysw.presenter.UpgrateListPresenter_Factory;
import com.lm.client.ysw.ui.classlist.fragment.ClassListMainFragment;
import com.lm.client.ysw.ui.classlist.fragment.MsgListMainFragment;
import com.lm.client.ysw.ui.classlist.fragment.SourceFragment;
import com.lm.client.ysw.ui.classlist.fragment.TestListMainFragment;
import com.lm.client.ysw.ui.classlist.fragment.TestPaperConFragment;
import com.lm.client.ysw.ui.classlist.fragment.TestPaperFragment;
import com.lm.client.ysw.ui.classlist.fragment.TestPaperMyFragment;
import com.lm.client.ysw.ui.classlist.fragment.UpgrateMainFragment;
import com.lm.client.ysw.ui.gank.fragment.GirlFragment;
import com.lm.client.ysw.ui.gank.fragment.TechFragment;
import com.lm.client.ysw.ui.main.fragment.DownloadFragment;
import com.lm.client.ysw.ui.main.fragment.LikeFragment;
import com.lm.client.ysw.ui.main.fragment.SettingFragment;
import com.lm.client.ysw.ui.zhihu.fragment.ColumnFragment;
import com.lm.client.ysw.ui.zhihu.fragment.CommentFragment;
import com.lm.client.ysw.ui.zhihu.fragment.DailyFragment;
import com.lm.client.ysw.ui.zhihu.fragment.HotFragment;
import com.lm.client.ysw.ui.zhihu.fragment.ThemeFragment;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

/**
 * Implements FragmentComponent with three fields for each of the 18 screens: a presenter provider,
 * a BaseFragment injector typed by that presenter, and a fragment injector. All of them are
 * assigned in initialize, during construction.
 */
public final class DaggerFragmentComponent implements FragmentComponent {
  /**
   * The numbered baseFragmentMembersInjector fields differ only by presenter type: the unnumbered
   * one serves DailyPresenter, 1 serves ThemePresenter, and so on, following the order in which
   * initialize builds them.
   */
  private MembersInjector<BaseFragment<DailyPresenter>> baseFragmentMembersInjector;

  /**
   * Has no caching wrapper around it, unlike provideActivityProvider, so each injection asks this
   * factory again.
   */
  private Provider<DailyPresenter> dailyPresenterProvider;

  /**
   * Used by every presenter factory that needs network access. Each get() goes back to the
   * AppComponent rather than keeping a result here.
   */
  private Provider<RetrofitHelper> retrofitHelperProvider;

  /**
   * Shared only by the Daily, Hot, Like and Download presenter factories.
   */
  private Provider<RealmHelper> realmHelperProvider;

  private MembersInjector<DailyFragment> dailyFragmentMembersInjector;

  private MembersInjector<BaseFragment<ThemePresenter>> baseFragmentMembersInjector1;

  private Provider<ThemePresenter> themePresenterProvider;

  private MembersInjector<ThemeFragment> themeFragmentMembersInjector;

  private MembersInjector<BaseFragment<SectionPresenter>> baseFragmentMembersInjector2;

  private Provider<SectionPresenter> sectionPresenterProvider;

  /**
   * ColumnFragment is paired with SectionPresenter, not with a presenter named after the column
   * screen. Keep this pairing together if either side is renamed.
   */
  private MembersInjector<ColumnFragment> columnFragmentMembersInjector;

  private MembersInjector<BaseFragment<HotPresenter>> baseFragmentMembersInjector3;

  private Provider<HotPresenter> hotPresenterProvider;

  private MembersInjector<HotFragment> hotFragmentMembersInjector;

  private MembersInjector<BaseFragment<CommentPresenter>> baseFragmentMembersInjector4;

  private Provider<CommentPresenter> commentPresenterProvider;

  private MembersInjector<CommentFragment> commentFragmentMembersInjector;

  private MembersInjector<BaseFragment<TechPresenter>> baseFragmentMembersInjector5;

  private Provider<TechPresenter> techPresenterProvider;

  private MembersInjector<TechFragment> techFragmentMembersInjector;

  private MembersInjector<BaseFragment<GirlPresenter>> baseFragmentMembersInjector6;

  private Provider<GirlPresenter> girlPresenterProvider;

  private MembersInjector<GirlFragment> girlFragmentMembersInjector;

  private MembersInjector<BaseFragment<LikePresenter>> baseFragmentMembersInjector7;

  private Provider<LikePresenter> likePresenterProvider;

  private MembersInjector<LikeFragment> likeFragmentMembersInjector;

  private MembersInjector<BaseFragment<DownloadPresenter>> baseFragmentMembersInjector8;

  private Provider<DownloadPresenter> downloadPresenterProvider;

  private MembersInjector<DownloadFragment> downloadFragmentMembersInjector;

  private MembersInjector<BaseFragment<ClassListPresenter>> baseFragmentMembersInjector9;

  private Provider<ClassListPresenter> classListPresenterProvider;

  private MembersInjector<ClassListMainFragment> classListMainFragmentMembersInjector;

  private MembersInjector<BaseFragment<TestListPresenter>> baseFragmentMembersInjector10;

  private Provider<TestListPresenter> testListPresenterProvider;

  private MembersInjector<TestListMainFragment> testListMainFragmentMembersInjector;

  private MembersInjector<BaseFragment<MsgListPresenter>> baseFragmentMembersInjector11;

  private Provider<MsgListPresenter> msgListPresenterProvider;

  private MembersInjector<MsgListMainFragment> msgListMainFragmentMembersInjector;

  private MembersInjector<BaseFragment<SettingPresenter>> baseFragmentMembersInjector12;

  private Provider<SettingPresenter> settingPresenterProvider;

  private MembersInjector<SettingFragment> settingFragmentMembersInjector;

  private MembersInjector<BaseFragment<TestPaperPresenter>> baseFragmentMembersInjector13;

  private Provider<TestPaperPresenter> testPaperPresenterProvider;

  private MembersInjector<TestPaperFragment> testPaperFragmentMembersInjector;

  private MembersInjector<BaseFragment<TestPaperMyPresenter>> baseFragmentMembersInjector14;

  private Provider<TestPaperMyPresenter> testPaperMyPresenterProvider;

  private MembersInjector<TestPaperMyFragment> testPaperMyFragmentMembersInjector;

  private MembersInjector<BaseFragment<UpgrateListPresenter>> baseFragmentMembersInjector15;

  private Provider<UpgrateListPresenter> upgrateListPresenterProvider;

  private MembersInjector<UpgrateMainFragment> upgrateMainFragmentMembersInjector;

  private MembersInjector<BaseFragment<TestPaperConPresenter>> baseFragmentMembersInjector16;

  private Provider<TestPaperConPresenter> testPaperConPresenterProvider;

  private MembersInjector<TestPaperConFragment> testPaperConFragmentMembersInjector;

  private MembersInjector<BaseFragment<SourcePresenter>> baseFragmentMembersInjector17;

  private Provider<SourcePresenter> sourcePresenterProvider;

  /**
   * Last of the 18 per-screen chains. A new screen needs the same trio of fields, a block in
   * initialize and an inject override.
   */
  private MembersInjector<SourceFragment> sourceFragmentMembersInjector;

  /**
   * Wrapped in ScopedProvider, so the Activity returned by getActivity is obtained once per
   * component and reused on later calls.
   */
  private Provider<Activity> provideActivityProvider;

  /**
   * Private, so an instance comes only from Builder.build, which has already checked that both
   * dependencies are non-null. Initialize relies on that check.
   */
  private DaggerFragmentComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here. create() and delegatingTo receive each field's current value, so a
   * provider must be assigned before any later call captures it; moving the presenter factories
   * above the helper providers would hand them null. The builder is read only in this method, so
   * changing it after build does not affect this component.
   */
  private void initialize(final Builder builder) {

    // The factory reads from the module passed to the builder, and ScopedProvider keeps its first
    // result.
    this.provideActivityProvider =
        ScopedProvider.create(FragmentModule_ProvideActivityFactory.create(builder.fragmentModule));

    // Adapts the AppComponent method into a Provider so that presenter factories can depend on it.
    // The component reference is copied when this object is created. Each get() calls
    // retrofitHelper() again and throws NullPointerException rather than passing null into a
    // presenter.
    this.retrofitHelperProvider =
        new Factory<RetrofitHelper>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public RetrofitHelper get() {
            RetrofitHelper retrofitHelper = appComponent.retrofitHelper();
            if (retrofitHelper == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return retrofitHelper;
          }
        };

    // Same adapter for RealmHelper, with the same null check on each get().
    this.realmHelperProvider =
        new Factory<RealmHelper>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public RealmHelper get() {
            RealmHelper realmHelper = appComponent.realmHelper();
            if (realmHelper == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return realmHelper;
          }
        };

    // DailyPresenter takes both helpers, as HotPresenter does. The noOp injector means no member
    // injection runs on the presenter after construction.
    this.dailyPresenterProvider =
        DailyPresenter_Factory.create(
            MembersInjectors.<DailyPresenter>noOp(), retrofitHelperProvider, realmHelperProvider);

    // Binds BaseFragment's injection to dailyPresenterProvider, so every injected DailyFragment
    // pulls a presenter from this factory.
    this.baseFragmentMembersInjector =
        BaseFragment_MembersInjector.create(
            MembersInjectors.<BaseFragment<DailyPresenter>>noOp(), dailyPresenterProvider);

    // delegatingTo forwards DailyFragment injection to the base injector, so DailyFragment gets no
    // injected members of its own. It has to follow the assignment above, or it would capture
    // null.
    this.dailyFragmentMembersInjector =
        MembersInjectors.<DailyFragment>delegatingTo(baseFragmentMembersInjector);

    // ThemePresenter needs only network access, so it receives retrofitHelperProvider alone.
    this.themePresenterProvider =
        ThemePresenter_Factory.create(
            MembersInjectors.<ThemePresenter>noOp(), retrofitHelperProvider);

    this.baseFragmentMembersInjector1 =
        BaseFragment_MembersInjector.create(
            MembersInjectors.<BaseFragment<ThemePresenter>>noOp(), themePresenterProvider);

    this.themeFragmentMembersInjector =
        MembersInjectors.<ThemeFragment>delegatingTo(baseFragmentMembersInjector1);

    // The presenter built for the column screen; see ColumnFragment's injector below.
    this.sectionPresenterProvider =
        SectionPresenter_Factory.create(
            MembersInjectors.<SectionPresenter>noOp(), retrofitHelperProvider);

    this.baseFragmentMembersInjector2 =
        BaseFragment_MembersInjector.create(
            MembersInjectors.<BaseFragment<SectionPresenter>>noOp(), sectionPresenterProvider);

    this.columnFragmentMembersInjector =
        MembersInjectors.<ColumnFragment>delegatingTo(baseFragmentMembersInjector2);

    // Like DailyPresenter, HotPresenter receives both the network and the Realm helper providers.
    this.hotPresenterProvider =
        HotPresenter_Factory.create(
            MembersInjectors.<HotPresenter>noOp(), retrofitHelperProvider, realmHelperProvider);

    this.baseFragmentMembersInjector3 =
        BaseFragment_MembersInjector.create(
            MembersInjectors.<BaseFragment<HotPresenter>>noOp(), hotPresenterProvider);

    this.hotFragmentMembersInjector =
        MembersInjectors.<HotFragment>delegatingTo(baseFragmentMembersInjector3);

    // Comment, Tech and Girl presenters each take only retrofitHelperProvider.
    this.commentPresenterProvider =
        CommentPresenter_Factory.create(
            MembersInjectors.<CommentPresenter>noOp(), retrofitHelperProvider);

    this.baseFragmentMembersInjector4 =
        BaseFragment_MembersInjector.create(
            MembersInjectors.<BaseFragment<CommentPresenter>>noOp(), commentPresenterProvider);

    this.commentFragmentMembersInjector =
        MembersInjectors.<CommentFragment>delegatingTo(baseFragmentMembersInjector4);

    this.techPresenterProvider =
        TechPresenter_Factory.create(
            MembersInjectors.<TechPresenter>noOp(), retrofitHelperProvider);

    this.baseFragmentMembersInjector5 =
        BaseFragment_MembersInjector.create(
            MembersInjectors.<BaseFragment<TechPresenter>>noOp(), techPresenterProvider);

    this.techFragmentMembersInjector =
        MembersInjectors.<TechFragment>delegatingTo(baseFragmentMembersInjector5);

    this.girlPresenterProvider =
        GirlPresenter_Factory.create(
            MembersInjectors.<GirlPresenter>noOp(), retrofitHelperProvider);

    this.baseFragmentMembersInjector6 =
        BaseFragment_MembersInjector.create(
            MembersInjectors.<BaseFragment<GirlPresenter>>noOp(), girlPresenterProvider);

    this.girlFragmentMembersInjector =
        MembersInjectors.<GirlFragment>delegatingTo(baseFragmentMembersInjector6);

    // LikePresenter and DownloadPresenter receive only realmHelperProvider, so through this
    // component they get no RetrofitHelper.
    this.likePresenterProvider =
        LikePresenter_Factory.create(MembersInjectors.<LikePresenter>noOp(), realmHelperProvider);

    this.baseFragmentMembersInjector7 =
        BaseFragment_MembersInjector.create(
            MembersInjectors.<BaseFragment<LikePresenter>>noOp(), likePresenterProvider);

    this.likeFragmentMembersInjector =
        MembersInjectors.<LikeFragment>delegatingTo(baseFragmentMembersInjector7);

    this.downloadPresenterProvider =
        DownloadPresenter_Factory.create(
            MembersInjectors.<DownloadPresenter>noOp(), realmHelperProvider);

    this.baseFragmentMembersInjector8 =
        BaseFragment_MembersInjector.create(
            MembersInjectors.<BaseFragment<DownloadPresenter>>noOp(), downloadPresenterProvider);

    this.downloadFragmentMembersInjector =
        MembersInjectors.<DownloadFragment>delegatingTo(baseFragmentMembersInjector8);

    // From here to the end of initialize, every presenter factory takes only
    // retrofitHelperProvider.
    this.classListPresenterProvider =
        ClassListPresenter_Factory.create(
            MembersInjectors.<ClassListPresenter>noOp(), retrofitHelperProvider);

    this.baseFragmentMembersInjector9 =
        BaseFragment_MembersInjector.create(
            MembersInjectors.<BaseFragment<ClassListPresenter>>noOp(), classListPresenterProvider);

    this.classListMainFragmentMembersInjector =
        MembersInjectors.<ClassListMainFragment>delegatingTo(baseFragmentMembersInjector9);

    this.testListPresenterProvider =
        TestListPresenter_Factory.create(
            MembersInjectors.<TestListPresenter>noOp(), retrofitHelperProvider);

    this.baseFragmentMembersInjector10 =
        BaseFragment_MembersInjector.create(
            MembersInjectors.<BaseFragment<TestListPresenter>>noOp(), testListPresenterProvider);

    this.testListMainFragmentMembersInjector =
        MembersInjectors.<TestListMainFragment>delegatingTo(baseFragmentMembersInjector10);

    this.msgListPresenterProvider =
        MsgListPresenter_Factory.create(
            MembersInjectors.<MsgListPresenter>noOp(), retrofitHelperProvider);

    this.baseFragmentMembersInjector11 =
        BaseFragment_MembersInjector.create(
            MembersInjectors.<BaseFragment<MsgListPresenter>>noOp(), msgListPresenterProvider);

    this.msgListMainFragmentMembersInjector =
        MembersInjectors.<MsgListMainFragment>delegatingTo(baseFragmentMembersInjector11);

    // SettingPresenter receives the network helper, not the Realm helper.
    this.settingPresenterProvider =
        SettingPresenter_Factory.create(
            MembersInjectors.<SettingPresenter>noOp(), retrofitHelperProvider);

    this.baseFragmentMembersInjector12 =
        BaseFragment_MembersInjector.create(
            MembersInjectors.<BaseFragment<SettingPresenter>>noOp(), settingPresenterProvider);

    this.settingFragmentMembersInjector =
        MembersInjectors.<SettingFragment>delegatingTo(baseFragmentMembersInjector12);

    this.testPaperPresenterProvider =
        TestPaperPresenter_Factory.create(
            MembersInjectors.<TestPaperPresenter>noOp(), retrofitHelperProvider);

    this.baseFragmentMembersInjector13 =
        BaseFragment_MembersInjector.create(
            MembersInjectors.<BaseFragment<TestPaperPresenter>>noOp(), testPaperPresenterProvider);

    this.testPaperFragmentMembersInjector =
        MembersInjectors.<TestPaperFragment>delegatingTo(baseFragmentMembersInjector13);

    this.testPaperMyPresenterProvider =
        TestPaperMyPresenter_Factory.create(
            MembersInjectors.<TestPaperMyPresenter>noOp(), retrofitHelperProvider);

    this.baseFragmentMembersInjector14 =
        BaseFragment_MembersInjector.create(
            MembersInjectors.<BaseFragment<TestPaperMyPresenter>>noOp(),
            testPaperMyPresenterProvider);

    this.testPaperMyFragmentMembersInjector =
        MembersInjectors.<TestPaperMyFragment>delegatingTo(baseFragmentMembersInjector14);

    this.upgrateListPresenterProvider =
        UpgrateListPresenter_Factory.create(
            MembersInjectors.<UpgrateListPresenter>noOp(), retrofitHelperProvider);

    this.baseFragmentMembersInjector15 =
        BaseFragment_MembersInjector.create(
            MembersInjectors.<BaseFragment<UpgrateListPresenter>>noOp(),
            upgrateListPresenterProvider);

    this.upgrateMainFragmentMembersInjector =
        MembersInjectors.<UpgrateMainFragment>delegatingTo(baseFragmentMembersInjector15);

    this.testPaperConPresenterProvider =
        TestPaperConPresenter_Factory.create(
            MembersInjectors.<TestPaperConPresenter>noOp(), retrofitHelperProvider);

    this.baseFragmentMembersInjector16 =
        BaseFragment_MembersInjector.create(
            MembersInjectors.<BaseFragment<TestPaperConPresenter>>noOp(),
            testPaperConPresenterProvider);

    this.testPaperConFragmentMembersInjector =
        MembersInjectors.<TestPaperConFragment>delegatingTo(baseFragmentMembersInjector16);

    this.sourcePresenterProvider =
        SourcePresenter_Factory.create(
            MembersInjectors.<SourcePresenter>noOp(), retrofitHelperProvider);

    this.baseFragmentMembersInjector17 =
        BaseFragment_MembersInjector.create(
            MembersInjectors.<BaseFragment<SourcePresenter>>noOp(), sourcePresenterProvider);

    // Last assignment. Every inject override depends on its injector field being set by this
    // point.
    this.sourceFragmentMembersInjector =
        MembersInjectors.<SourceFragment>delegatingTo(baseFragmentMembersInjector17);
  }

  @Override
  public Activity getActivity() {
    return provideActivityProvider.get();
  }

  /**
   * Worked path: inject(dailyFragment) goes through dailyFragmentMembersInjector to
   * baseFragmentMembersInjector, which calls dailyPresenterProvider.get(). That factory calls
   * retrofitHelperProvider.get() and realmHelperProvider.get(), and each of those calls the
   * AppComponent. A null helper throws there, during injection.
   */
  @Override
  public void inject(DailyFragment dailyFragment) {
    dailyFragmentMembersInjector.injectMembers(dailyFragment);
  }

  @Override
  public void inject(ThemeFragment themeFragment) {
    themeFragmentMembersInjector.injectMembers(themeFragment);
  }

  /**
   * ColumnFragment receives a SectionPresenter through baseFragmentMembersInjector2.
   */
  @Override
  public void inject(ColumnFragment columnFragment) {
    columnFragmentMembersInjector.injectMembers(columnFragment);
  }

  @Override
  public void inject(HotFragment hotFragment) {
    hotFragmentMembersInjector.injectMembers(hotFragment);
  }

  @Override
  public void inject(CommentFragment commentFragment) {
    commentFragmentMembersInjector.injectMembers(commentFragment);
  }

  @Override
  public void inject(TechFragment techFragment) {
    techFragmentMembersInjector.injectMembers(techFragment);
  }

  @Override
  public void inject(GirlFragment girlFragment) {
    girlFragmentMembersInjector.injectMembers(girlFragment);
  }

  /**
   * Injection here reaches only realmHelperProvider, not the network helper.
   */
  @Override
  public void inject(LikeFragment likeFragment) {
    likeFragmentMembersInjector.injectMembers(likeFragment);
  }

  @Override
  public void inject(DownloadFragment downloadFragment) {
    downloadFragmentMembersInjector.injectMembers(downloadFragment);
  }

  @Override
  public void inject(ClassListMainFragment classListMainFragment) {
    classListMainFragmentMembersInjector.injectMembers(classListMainFragment);
  }

  @Override
  public void inject(TestListMainFragment testListMainFragment) {
    testListMainFragmentMembersInjector.injectMembers(testListMainFragment);
  }

  @Override
  public void inject(MsgListMainFragment msgListMainFragment) {
    msgListMainFragmentMembersInjector.injectMembers(msgListMainFragment);
  }

  @Override
  public void inject(SettingFragment settingFragment) {
    settingFragmentMembersInjector.injectMembers(settingFragment);
  }

  @Override
  public void inject(TestPaperFragment testPaperFragment) {
    testPaperFragmentMembersInjector.injectMembers(testPaperFragment);
  }

  /**
   * Goes through baseFragmentMembersInjector14 to testPaperMyPresenterProvider.
   */
  @Override
  public void inject(TestPaperMyFragment testPaperMyFragment) {
    testPaperMyFragmentMembersInjector.injectMembers(testPaperMyFragment);
  }

  @Override
  public void inject(UpgrateMainFragment upgrateMainFragment) {
    upgrateMainFragmentMembersInjector.injectMembers(upgrateMainFragment);
  }

  /**
   * Goes through baseFragmentMembersInjector16 to testPaperConPresenterProvider.
   */
  @Override
  public void inject(TestPaperConFragment testPaperConFragment) {
    testPaperConFragmentMembersInjector.injectMembers(testPaperConFragment);
  }

  @Override
  public void inject(SourceFragment sourceFragment) {
    // Goes through baseFragmentMembersInjector17, the last numbered base injector, to
    // sourcePresenterProvider.
    sourceFragmentMembersInjector.injectMembers(sourceFragment);
  }

  /**
   * Both setters must be called before build. A setter rejects null at once with
   * NullPointerException, while build reports a value never set with IllegalStateException.
   * Calling a setter twice keeps the last value, and one builder can build several components,
   * each with its own providers.
   */
  public static final class Builder {
    private FragmentModule fragmentModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * fragmentModule is checked first, so when neither value was set the message names
     * fragmentModule.
     */
    public FragmentComponent build() {
      if (fragmentModule == null) {
        throw new IllegalStateException("fragmentModule must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException("appComponent must be set");
      }
      return new DaggerFragmentComponent(this);
    }

    /**
     * Returns this so the setters can be chained.
     */
    public Builder fragmentModule(FragmentModule fragmentModule) {
      if (fragmentModule == null) {
        throw new NullPointerException("fragmentModule");
      }
      this.fragmentModule = fragmentModule;
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      if (appComponent == null) {
        throw new NullPointerException("appComponent");
      }
      this.appComponent = appComponent;
      return this;
    }
  }
}
