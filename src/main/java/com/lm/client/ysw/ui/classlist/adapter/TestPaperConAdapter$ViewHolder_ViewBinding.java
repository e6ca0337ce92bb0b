/*
 * Wires the views of one question row into a TestPaperConAdapter.ViewHolder and later clears them.
 * The constructor looks up each view by id in the inflated row and stores it in the holder's
 * package-visible fields. unbind nulls the same fields and forgets the holder, and may be called
 * only once per binding.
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

public class TestPaperConAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TestPaperConAdapter.ViewHolder target;

  @UiThread
  public TestPaperConAdapter$ViewHolder_ViewBinding(TestPaperConAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the row layout or
    // the view has another type, so the layout must contain all nine ids.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.textViewQuestionName, "field 'tvTitle'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.textViewQuestionInfo, "field 'tvInfo'", HtmlTextView.class);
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
    TestPaperConAdapter.ViewHolder target = this.target;
    // A second call finds the target already null and throws rather than clearing twice.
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
