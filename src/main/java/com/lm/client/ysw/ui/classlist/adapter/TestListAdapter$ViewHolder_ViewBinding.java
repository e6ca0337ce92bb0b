/*
 * Binds and releases the seven views of a TestListAdapter row holder. The constructor looks up
 * each view by id in the row view and stores it in the matching holder field. unbind clears those
 * fields again. Utils.findRequiredViewAsType fails with the quoted field name in its message when
 * a view is missing or has another type, so the layout must contain every id.
 */
package com.lm.client.ysw.ui.classlist.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lm.client.ysw.R;

public class TestListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TestListAdapter.ViewHolder target;

  @UiThread
  public TestListAdapter$ViewHolder_ViewBinding(TestListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_wechat_item_title, "field 'tvTitle'", TextView.class);
    target.tvZhangJie = Utils.findRequiredViewAsType(source, R.id.tv_wechat_item_title2, "field 'tvZhangJie'", TextView.class);
    target.tvmokuai = Utils.findRequiredViewAsType(source, R.id.mokuai, "field 'tvmokuai'", TextView.class);
    target.tvzjfl = Utils.findRequiredViewAsType(source, R.id.zjfl, "field 'tvzjfl'", TextView.class);
    target.tvtype = Utils.findRequiredViewAsType(source, R.id.type, "field 'tvtype'", TextView.class);
    target.tvfreeflag = Utils.findRequiredViewAsType(source, R.id.freeflag3, "field 'tvfreeflag'", ImageView.class);
    target.tvmoreflag = Utils.findRequiredViewAsType(source, R.id.moreflag, "field 'tvmoreflag'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared before the fields, so a second unbind call finds null and throws
    // instead of clearing twice.
    TestListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvZhangJie = null;
    target.tvmokuai = null;
    target.tvzjfl = null;
    target.tvtype = null;
    target.tvfreeflag = null;
    target.tvmoreflag = null;
  }
}
