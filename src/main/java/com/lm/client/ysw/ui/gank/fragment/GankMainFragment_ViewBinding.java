/*
 * Ties a GankMainFragment's tab layout and view pager fields to views found by id under a given
 * root view, then lets them go on unbind. The constructor runs on the UI thread once the layout
 * exists, and unbind may undo it only once.
 */
package com.lm.client.ysw.ui.gank.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lm.client.ysw.R;

@SuppressWarnings("UnusedDeclaration")
public class GankMainFragment_ViewBinding implements Unbinder {
  private GankMainFragment target;

  @UiThread
  public GankMainFragment_ViewBinding(GankMainFragment target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_gank_main, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_gank_main, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GankMainFragment target = this.target;
    // A second unbind finds target already nulled and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
