/*
 * Wires the five views of a ClassListAdapter row holder to their layout ids, and later releases
 * them. The constructor fills each holder field from the row view. unbind clears those fields, and
 * after that the binding is spent.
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

public class ClassListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ClassListAdapter.ViewHolder target;

  @UiThread
  public ClassListAdapter$ViewHolder_ViewBinding(ClassListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is absent from the row view or holds a
    // view of another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.section_name, "field 'tvTitle'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.section_info, "field 'tvInfo'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.section_price, "field 'tvPrice'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.section_bg, "field 'ivImage'", ImageView.class);
    target.tvPrice2 = Utils.findRequiredViewAsType(source, R.id.section_price2, "field 'tvPrice2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassListAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already cleared and throws, so each binding unbinds at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvInfo = null;
    target.tvPrice = null;
    target.ivImage = null;
    target.tvPrice2 = null;
  }
}
