/*
 * Connects a ClassActivity's three bottom buttons to its fields and click methods, and later
 * removes those connections. The constructor searches the source view for each required id, casts
 * the view to ButtomBtn, and stores it twice: once in the activity field and once in a local view
 * field. It then attaches a click listener that calls the activity method of the same name. unbind
 * clears the activity fields and detaches the listeners through the locally stored views, and it
 * may run only once per binding.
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

public class ClassActivity_ViewBinding implements Unbinder {
  private ClassActivity target;

  /**
   * Held here so unbind can still reach the view after the activity's own field has been set to
   * null.
   */
  private View view2131296338;

  private View view2131296339;

  private View view2131296340;

  @UiThread
  public ClassActivity_ViewBinding(ClassActivity target) {
    // The decor view is the search root, so the layout holding the buttons must already be set;
    // findRequiredView fails when an id is missing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassActivity_ViewBinding(final ClassActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bomBtnHome, "field 'bomBtnHome' and method 'bomBtnHome'");
    target.bomBtnHome = Utils.castView(view, R.id.bomBtnHome, "field 'bomBtnHome'", ButtomBtn.class);
    view2131296338 = view;
    // The debouncing listener drops rapid repeat clicks, so one burst of taps reaches bomBtnHome
    // only once.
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
    ClassActivity target = this.target;
    // A second unbind throws, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bomBtnHome = null;
    target.bomBtnLive = null;
    target.bomBtnMy = null;

    // Removing the listeners drops the anonymous listeners, which capture the activity through
    // target.
    view2131296338.setOnClickListener(null);
    view2131296338 = null;
    view2131296339.setOnClickListener(null);
    view2131296339 = null;
    view2131296340.setOnClickListener(null);
    view2131296340 = null;
  }
}
