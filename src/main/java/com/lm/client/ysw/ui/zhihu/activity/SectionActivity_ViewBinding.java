/*
 * Binds SectionActivity's list, swipe-refresh layout, toolbar and progress image fields by id from
 * a view tree, and nulls them again in unbind. unbind may run only once per binding.
 */
package com.lm.client.ysw.ui.zhihu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lm.client.ysw.R;
import com.lm.client.ysw.widget.ProgressImageView;

public class SectionActivity_ViewBinding implements Unbinder {
  private SectionActivity target;

  @UiThread
  public SectionActivity_ViewBinding(SectionActivity target) {
    // The decor view is the lookup root, so this form needs the activity's layout to be in place
    // first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SectionActivity_ViewBinding(SectionActivity target, View source) {
    this.target = target;

    target.rvSectionContent = Utils.findRequiredViewAsType(source, R.id.rv_section_content, "field 'rvSectionContent'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
    target.ivProgress = Utils.findRequiredViewAsType(source, R.id.iv_progress, "field 'ivProgress'", ProgressImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first so the binding drops its reference to the activity. The local copy
    // is then used to null each field.
    this.target = null;

    target.rvSectionContent = null;
    target.swipeRefresh = null;
    target.mToolBar = null;
    target.ivProgress = null;
  }
}
