/*
 * Ties a GirlFragment's list, pull-to-refresh container and progress image to views looked up by
 * id under a root view, and clears those fields on unbind. Construction and unbind pair
 * one-to-one, and the target reference is dropped first so a repeated unbind is caught.
 */
package com.lm.client.ysw.ui.gank.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lm.client.ysw.R;
import com.lm.client.ysw.widget.ProgressImageView;

@SuppressWarnings("UnusedDeclaration")
public class GirlFragment_ViewBinding implements Unbinder {
  private GirlFragment target;

  @UiThread
  public GirlFragment_ViewBinding(GirlFragment target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the id is absent under source or the view
    // found is not of the given class.
    target.rvGirlContent = Utils.findRequiredViewAsType(source, R.id.rv_girl_content, "field 'rvGirlContent'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.ivProgress = Utils.findRequiredViewAsType(source, R.id.iv_progress, "field 'ivProgress'", ProgressImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GirlFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvGirlContent = null;
    target.swipeRefresh = null;
    target.ivProgress = null;
  }
}
