/*
 * Wires the four views of a course row into an UpgrateListAdapter.ViewHolder and clears them on
 * unbind, which may run only once per binding.
 */
package com.lm.client.ysw.ui.classlist.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lm.client.ysw.R;
import com.lm.client.ysw.widget.SquareImageView;

public class UpgrateListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UpgrateListAdapter.ViewHolder target;

  @UiThread
  public UpgrateListAdapter$ViewHolder_ViewBinding(UpgrateListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each id must exist in the row layout with the stated type, or the lookup throws an exception
    // naming the field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_wechat_item_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_wechat_item_time, "field 'tvTime'", TextView.class);
    target.tvFrom = Utils.findRequiredViewAsType(source, R.id.tv_wechat_item_from, "field 'tvFrom'", TextView.class);
    // The image is looked up as the project's SquareImageView, so the layout must use that class
    // at this id.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_wechat_item_image, "field 'ivImage'", SquareImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpgrateListAdapter.ViewHolder target = this.target;
    // A repeated unbind finds the target gone and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTime = null;
    target.tvFrom = null;
    target.ivImage = null;
  }
}
