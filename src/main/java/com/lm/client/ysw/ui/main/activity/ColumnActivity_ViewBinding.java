/*
 * Connects a ColumnActivity's three bottom buttons to its fields and click methods, and later
 * removes those connections. The constructor finds each required id under the source view, casts
 * it to ButtomBtn, and keeps it both in the activity field and in a view field here. It then sets
 * a click listener that calls the matching activity method. unbind nulls the activity fields and
 * clears the listeners through the stored views; calling it twice is rejected.
 */
package com.lm.client.ysw.ui.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lm.client.ysw.R;
import com.lm.client.ysw.ui.main.activity.view.ButtomBtn;

public class ColumnActivity_ViewBinding implements Unbinder {
  private ColumnActivity target;

  /**
   * Kept so the listener can be removed in unbind after the activity field has been nulled.
   */
  private View view2131296338;

  private View view2131296339;

  private View view2131296340;

  @UiThread
  public ColumnActivity_ViewBinding(ColumnActivity target) {
    // Searching from the decor view requires the content view to be set; a missing id makes
    // findRequiredView fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ColumnActivity_ViewBinding(final ColumnActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bomBtnHome, "field 'bomBtnHome' and method 'bomBtnHome'");
    target.bomBtnHome = Utils.castView(view, R.id.bomBtnHome, "field 'bomBtnHome'", ButtomBtn.class);
    view2131296338 = view;
    // Repeat clicks that arrive in quick succession are dropped, so bomBtnHome runs once per
    // burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bomBtnHome(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bomBtnLive, "field 'bomBtnLive' and method 'bomBtnLive'");
    target.bomBtnLive = Utils.castView(view, R.id.bomBtnLive, "field 'bomBtnLive'", ButtomBtn.class);
    view2131296339 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bomBtnLive(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bomBtnMy, "field 'bomBtnMy' and method 'bomBtnMy'");
    target.bomBtnMy = Utils.castView(view, R.id.bomBtnMy, "field 'bomBtnMy'", ButtomBtn.class);
    view2131296340 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bomBtnMy(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ColumnActivity target = this.target;
    // target is null only after an earlier unbind, so the second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bomBtnHome = null;
    target.bomBtnLive = null;
    target.bomBtnMy = null;

    // Clearing each listener releases the anonymous listener and, through it, the captured
    // activity.
    view2131296338.setOnClickListener(null);
    view2131296338 = null;
    view2131296339.setOnClickListener(null);
    view2131296339 = null;
    view2131296340.setOnClickListener(null);
    view2131296340 = null;
  }
}
