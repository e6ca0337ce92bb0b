/*
 * Attaches the five views of a liked-item row to a NormalLikeViewHolder and detaches them again.
 * The constructor resolves each required view by id inside the row and stores it in the matching
 * holder field. unbind nulls those fields and the stored target, so calling it twice throws
 * IllegalStateException.
 */
package com.lm.client.ysw.ui.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lm.client.ysw.R;

public class LikeAdapter$NormalLikeViewHolder_ViewBinding implements Unbinder {
  private LikeAdapter.NormalLikeViewHolder target;

  @UiThread
  public LikeAdapter$NormalLikeViewHolder_ViewBinding(LikeAdapter.NormalLikeViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws at construction if the id is missing or the view has another class; the
    // quoted name appears only in that message.
    target.image = Utils.findRequiredViewAsType(source, R.id.iv_girl_image, "field 'image'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.textViewName, "field 'name'", TextView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.textViewInfo, "field 'info'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.textViewPrice, "field 'price'", TextView.class);
    target.from = Utils.findRequiredViewAsType(source, R.id.tv_girl_from, "field 'from'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LikeAdapter.NormalLikeViewHolder target = this.target;
    // A cleared target means unbind already ran once, so a repeat call is reported instead of
    // ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.name = null;
    target.info = null;
    target.price = null;
    target.from = null;
  }
}
