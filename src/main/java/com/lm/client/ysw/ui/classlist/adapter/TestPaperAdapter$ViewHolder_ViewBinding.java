/*
 * Binds and releases the nine views of a TestPaperAdapter question holder. These are the title
 * text, an HtmlTextView description, the answer image, the upload button, four check boxes and a
 * FrameLayout image area. The constructor fills each holder field from the row view by id, and
 * unbind sets them all back to null. A missing view id or a wrong view type makes
 * findRequiredViewAsType fail, with the quoted field name in the message.
 */
package com.lm.client.ysw.ui.classlist.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lm.client.ysw.R;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class TestPaperAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TestPaperAdapter.ViewHolder target;

  @UiThread
  public TestPaperAdapter$ViewHolder_ViewBinding(TestPaperAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.textViewQuestionName, "field 'tvTitle'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.textViewQuestionInfo, "field 'tvInfo'", HtmlTextView.class);
    // The field names do not match the view types here: tvAnswer holds an ImageView and tvButton a
    // Button.
    target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.imageViewAnswer, "field 'tvAnswer'", ImageView.class);
    target.tvButton = Utils.findRequiredViewAsType(source, R.id.buttonupload, "field 'tvButton'", Button.class);
    target.tvButtona = Utils.findRequiredViewAsType(source, R.id.ca, "field 'tvButtona'", CheckBox.class);
    target.tvButtonb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'tvButtonb'", CheckBox.class);
    target.tvButtonc = Utils.findRequiredViewAsType(source, R.id.cc, "field 'tvButtonc'", CheckBox.class);
    target.tvButtond = Utils.findRequiredViewAsType(source, R.id.cd, "field 'tvButtond'", CheckBox.class);
    target.imagecontent = Utils.findRequiredViewAsType(source, R.id.imagecontent, "field 'imagecontent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target and nulling this.target first makes a repeated unbind throw "Bindings already
    // cleared." instead of running again.
    TestPaperAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvInfo = null;
    target.tvAnswer = null;
    target.tvButton = null;
    target.tvButtona = null;
    target.tvButtonb = null;
    target.tvButtonc = null;
    target.tvButtond = null;
    target.imagecontent = null;
  }
}
