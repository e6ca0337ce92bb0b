package com.lm.client.ysw.ui.gank.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lm.client.ysw.R;
import com.lm.client.ysw.widget.ProgressImageView;

@SuppressWarnings("UnusedDeclaration")
public class TechFragment_ViewBinding implements Unbinder {
  private TechFragment target;

  @UiThread
  public TechFragment_ViewBinding(TechFragment target, View source) {
    this.target = target;

    // The ids must resolve inside source. A missing id or a view of another class stops
    // construction with an error naming the field, which leaves the later fields unset.
    target.rvTechContent = Utils.findRequiredViewAsType(source, R.id.rv_tech_content, "field 'rvTechContent'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.ivProgress = Utils.findRequiredViewAsType(source, R.id.iv_progress, "field 'ivProgress'", ProgressImageView.class);
    target.ivBlur = Utils.findRequiredViewAsType(source, R.id.iv_tech_blur, "field 'ivBlur'", ImageView.class);
    target.ivOrigin = Utils.findRequiredViewAsType(source, R.id.iv_tech_origin, "field 'ivOrigin'", ImageView.class);
    target.tvCopyright = Utils.findRequiredViewAsType(source, R.id.tv_tech_copyright, "field 'tvCopyright'", TextView.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.tech_appbar, "field 'appbar'", AppBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TechFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target before the fields makes any later unbind hit the check above.
    this.target = null;

    target.rvTechContent = null;
    target.swipeRefresh = null;
    target.ivProgress = null;
    target.ivBlur = null;
    target.ivOrigin = null;
    target.tvCopyright = null;
    target.appbar = null;
  }
}
