/*
 * Wires ZhihuDetailActivity to its layout by looking up twelve view fields by id. Three of those
 * views, the comment text, the share text and the like button, get click listeners that call
 * gotoComment, shareUrl and likeArticle on the activity. Each clickable view is also kept in a
 * field of this binding so that unbind can detach its listener. unbind must run at most once; it
 * nulls all twelve activity fields and then removes the three listeners.
 */
package com.lm.client.ysw.ui.zhihu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lm.client.ysw.R;
import com.lm.client.ysw.widget.ProgressImageView;
import com.tencent.smtt.sdk.WebView;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

public class ZhihuDetailActivity_ViewBinding implements Unbinder {
  private ZhihuDetailActivity target;

  /**
   * These fields hold the views that carry this binding's click listeners and are kept for unbind.
   * The first is the comment text, the second the share text, and the third the like button.
   */
  private View view2131296957;

  private View view2131296959;

  private View view2131296490;

  @UiThread
  public ZhihuDetailActivity_ViewBinding(ZhihuDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZhihuDetailActivity_ViewBinding(final ZhihuDetailActivity target, View source) {
    this.target = target;

    View view;
    target.detailBarImage = Utils.findRequiredViewAsType(source, R.id.detail_bar_image, "field 'detailBarImage'", ImageView.class);
    target.detailBarCopyright = Utils.findRequiredViewAsType(source, R.id.detail_bar_copyright, "field 'detailBarCopyright'", TextView.class);
    target.viewToolbar = Utils.findRequiredViewAsType(source, R.id.view_toolbar, "field 'viewToolbar'", Toolbar.class);
    target.clpToolbar = Utils.findRequiredViewAsType(source, R.id.clp_toolbar, "field 'clpToolbar'", CollapsingToolbarLayout.class);
    target.wvDetailContent = Utils.findRequiredViewAsType(source, R.id.wv_detail_content, "field 'wvDetailContent'", WebView.class);
    target.ivProgress = Utils.findRequiredViewAsType(source, R.id.iv_progress, "field 'ivProgress'", ProgressImageView.class);
    target.nsvScroller = Utils.findRequiredViewAsType(source, R.id.nsv_scroller, "field 'nsvScroller'", NestedScrollView.class);
    target.tvDetailBottomLike = Utils.findRequiredViewAsType(source, R.id.tv_detail_bottom_like, "field 'tvDetailBottomLike'", TextView.class);
    // For a view that is both a field and a click target, the plain lookup comes first and
    // castView then checks its type. The message names both uses, so a missing id reports each of
    // them.
    view = Utils.findRequiredView(source, R.id.tv_detail_bottom_comment, "field 'tvDetailBottomComment' and method 'gotoComment'");
    target.tvDetailBottomComment = Utils.castView(view, R.id.tv_detail_bottom_comment, "field 'tvDetailBottomComment'", TextView.class);
    view2131296957 = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled
    // on the main thread, so a double tap calls gotoComment only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoComment();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_detail_bottom_share, "field 'tvDetailBottomShare' and method 'shareUrl'");
    target.tvDetailBottomShare = Utils.castView(view, R.id.tv_detail_bottom_share, "field 'tvDetailBottomShare'", TextView.class);
    view2131296959 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareUrl();
      }
    });
    // llDetailBottom is typed as FrameLayout, so any other container class under this id fails the
    // lookup.
    target.llDetailBottom = Utils.findRequiredViewAsType(source, R.id.ll_detail_bottom, "field 'llDetailBottom'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.fab_like, "field 'fabLike' and method 'likeArticle'");
    target.fabLike = Utils.castView(view, R.id.fab_like, "field 'fabLike'", FloatingActionButton.class);
    view2131296490 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.likeArticle();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ZhihuDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detailBarImage = null;
    target.detailBarCopyright = null;
    target.viewToolbar = null;
    target.clpToolbar = null;
    target.wvDetailContent = null;
    target.ivProgress = null;
    target.nsvScroller = null;
    target.tvDetailBottomLike = null;
    target.tvDetailBottomComment = null;
    target.tvDetailBottomShare = null;
    target.llDetailBottom = null;
    target.fabLike = null;

    // Listeners are removed through the binding's own view references, so this still works after
    // the activity's fields above have been nulled.
    view2131296957.setOnClickListener(null);
    view2131296957 = null;
    view2131296959.setOnClickListener(null);
    view2131296959 = null;
    view2131296490.setOnClickListener(null);
    view2131296490 = null;
  }
}
