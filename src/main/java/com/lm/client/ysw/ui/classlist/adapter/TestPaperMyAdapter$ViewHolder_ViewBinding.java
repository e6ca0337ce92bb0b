/*
 * Wires the views of one answer-review row into a TestPaperMyAdapter.ViewHolder and clears them
 * again. The constructor finds each of the nine views by id in the inflated row and stores it in
 * the holder's fields. unbind nulls the same fields and drops the holder.
 */
package com.lm.client.ysw.ui.classlist.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lm.client.ysw.R;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class TestPaperMyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TestPaperMyAdapter.ViewHolder target;

  @UiThread
  public TestPaperMyAdapter$ViewHolder_ViewBinding(TestPaperMyAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id, or a view of another type, throws with the field named in the message, so the
    // row layout must provide every id listed here.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.textViewQuestionName, "field 'tvTitle'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.textViewQuestionInfo, "field 'tvInfo'", HtmlTextView.class);
    target.txtAnswer = Utils.findRequiredViewAsType(source, R.id.textViewAnswer, "field 'txtAnswer'", TextView.class);
    target.txtAnswerCurrent = Utils.findRequiredViewAsType(source, R.id.textViewCurrent, "field 'txtAnswerCurrent'", TextView.class);
    target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.imageViewAnswer, "field 'tvAnswer'", ImageView.class);
    target.tvAnswer2 = Utils.findRequiredViewAsType(source, R.id.imageViewAnswer2, "field 'tvAnswer2'", ImageView.class);
    target.tvAnalyze = Utils.findRequiredViewAsType(source, R.id.textViewQuestionAnalyze, "field 'tvAnalyze'", HtmlTextView.class);
    // llanswer and llimage are the two containers the adapter toggles between choice answers and
    // picture answers.
    target.llanswer = Utils.findRequiredViewAsType(source, R.id.llanswer, "field 'llanswer'", LinearLayout.class);
    target.llimage = Utils.findRequiredViewAsType(source, R.id.llimage, "field 'llimage'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestPaperMyAdapter.ViewHolder target = this.target;
    // Unbinding a second time throws, since the target was already dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvInfo = null;
    target.txtAnswer = null;
    target.txtAnswerCurrent = null;
    target.tvAnswer = null;
    target.tvAnswer2 = null;
    target.tvAnalyze = null;
    target.llanswer = null;
    target.llimage = null;
  }
}
