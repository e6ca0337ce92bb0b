/*
 * Binds the three text views of a SourceAdapter row holder to their ids in the row view, and
 * unbind releases them. A lookup throws when its view is missing or of another type.
 */
package com.lm.client.ysw.ui.classlist.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lm.client.ysw.R;

public class SourceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SourceAdapter.ViewHolder target;

  @UiThread
  public SourceAdapter$ViewHolder_ViewBinding(SourceAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_wechat_item_title, "field 'tvTitle'", TextView.class);
    target.tvID = Utils.findRequiredViewAsType(source, R.id.sourceid, "field 'tvID'", TextView.class);
    target.tvSid = Utils.findRequiredViewAsType(source, R.id.sid, "field 'tvSid'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SourceAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so a repeated unbind throws at the check above.
    this.target = null;

    target.tvTitle = null;
    target.tvID = null;
    target.tvSid = null;
  }
}
