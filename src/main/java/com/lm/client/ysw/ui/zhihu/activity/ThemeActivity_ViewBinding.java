/*
 * Connects ThemeActivity to eight views from its layout: a list, a swipe-refresh layout, a
 * toolbar, a progress image, two images, a description text and an app bar. The constructor fills
 * each field in turn, and unbind nulls the same eight. After unbind the binding cannot be reused.
 */
package com.lm.client.ysw.ui.zhihu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lm.client.ysw.R;
import com.lm.client.ysw.widget.ProgressImageView;

public class ThemeActivity_ViewBinding implements Unbinder {
  private ThemeActivity target;

  @UiThread
  public ThemeActivity_ViewBinding(ThemeActivity target) {
    // Uses the window's decor view as root, so call it only after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ThemeActivity_ViewBinding(ThemeActivity target, View source) {
    this.target = target;

    // Lookups stop at the first missing or mistyped view with an IllegalStateException, which
    // leaves later fields unset while earlier ones are already assigned.
    target.rvThemeChildList = Utils.findRequiredViewAsType(source, R.id.rv_theme_child_list, "field 'rvThemeChildList'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
    target.ivProgress = Utils.findRequiredViewAsType(source, R.id.iv_progress, "field 'ivProgress'", ProgressImageView.class);
    target.ivBlur = Utils.findRequiredViewAsType(source, R.id.iv_theme_child_blur, "field 'ivBlur'", ImageView.class);
    target.ivOrigin = Utils.findRequiredViewAsType(source, R.id.iv_theme_child_origin, "field 'ivOrigin'", ImageView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_theme_child_des, "field 'tvDes'", TextView.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.theme_child_appbar, "field 'appbar'", AppBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThemeActivity target = this.target;
    // Guards against a second unbind, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the views be released while the activity object itself lives on.
    target.rvThemeChildList = null;
    target.swipeRefresh = null;
    target.mToolBar = null;
    target.ivProgress = null;
    target.ivBlur = null;
    target.ivOrigin = null;
    target.tvDes = null;
    target.appbar = null;
  }
}
