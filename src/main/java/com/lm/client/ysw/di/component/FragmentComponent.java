/*
 * Declares the Dagger component that injects presenters into the app's fragment screens. It
 * depends on AppComponent for shared helpers and on FragmentModule for the Activity. Each inject
 * method takes one concrete fragment type, so a new screen needs its own method here.
 */
package com.lm.client.ysw.di.component;

import android.app.Activity;

import com.lm.client.ysw.di.FragmentScope;
import com.lm.client.ysw.di.module.FragmentModule;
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

import dagger.Component;

/**
 * FragmentScope ties scoped bindings, such as the Activity, to one component instance. The
 * dependency means an AppComponent must be given to the builder.
 */
@FragmentScope
@Component(dependencies = AppComponent.class, modules = {FragmentModule.class})
public interface FragmentComponent {

    // Returns the Activity from FragmentModule, kept for the component's lifetime.
    Activity getActivity();

    // Overloads are resolved by static type at compile time, so a fragment held in a supertype
    // reference does not compile against these.
    void inject(DailyFragment fragment);

    void inject(ThemeFragment fragment);

    void inject(ColumnFragment fragment);

    void inject(HotFragment fragment);

    void inject(CommentFragment fragment);

    void inject(TechFragment fragment);

    void inject(GirlFragment fragment);

    void inject(LikeFragment fragment);

    void inject(DownloadFragment fragment);

    void inject(ClassListMainFragment fragment);

    void inject(TestListMainFragment fragment);

    void inject(MsgListMainFragment fragment);

    void inject(SettingFragment fragment);

    void inject(TestPaperFragment fragment);

    void inject(TestPaperMyFragment fragment);

    void inject(UpgrateMainFragment fragment);

    void inject(TestPaperConFragment fragment);

    void inject(SourceFragment fragment);

}
