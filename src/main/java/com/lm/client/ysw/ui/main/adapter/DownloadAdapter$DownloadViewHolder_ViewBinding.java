/*
 * Attaches the seven views of a download row to a DownloadViewHolder and later detaches them. The
 * constructor finds each view by its resource id inside the row and assigns it to the matching
 * holder field. unbind clears those same fields and the stored target, so a second unbind throws
 * IllegalStateException. Each lookup is required, so a layout missing one of these ids, or holding
 * the wrong view type, fails as soon as the holder is built.
 */
package com.lm.client.ysw.ui.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lm.client.ysw.R;

public class DownloadAdapter$DownloadViewHolder_ViewBinding implements Unbinder {
  private DownloadAdapter.DownloadViewHolder target;

  @UiThread
  public DownloadAdapter$DownloadViewHolder_ViewBinding(DownloadAdapter.DownloadViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name only feeds the error message thrown when the id is absent or the view
    // is not of the requested class.
    target.image = Utils.findRequiredViewAsType(source, R.id.iv_article_image, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_article_title, "field 'title'", TextView.class);
    target.from = Utils.findRequiredViewAsType(source, R.id.tv_article_from, "field 'from'", TextView.class);
    target.downurl = Utils.findRequiredViewAsType(source, R.id.textViewUrl, "field 'downurl'", TextView.class);
    target.textpercent = Utils.findRequiredViewAsType(source, R.id.textViewPercent, "field 'textpercent'", TextView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'pb'", ProgressBar.class);
    target.btnOpen = Utils.findRequiredViewAsType(source, R.id.buttonopen, "field 'btnOpen'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadAdapter.DownloadViewHolder target = this.target;
    // The target is nulled on the first call, so this check turns a repeated unbind into an
    // explicit error instead of a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.title = null;
    target.from = null;
    target.downurl = null;
    target.textpercent = null;
    target.pb = null;
    target.btnOpen = null;
  }
}
