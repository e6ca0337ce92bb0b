/*
 * Connects MyLocalActivity's three bottom-button fields to views in its layout and routes their
 * clicks to the activity methods of the same names. The constructor looks up each view, casts it
 * to ButtomBtn, and stores it both in the target's field and in a field of its own. It then sets a
 * DebouncingOnClickListener that calls the handler. unbind undoes all of this and may run only
 * once; the kept view references let it remove the listeners after the target's fields are
 * cleared.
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

public class MyLocalActivity_ViewBinding implements Unbinder {
  private MyLocalActivity target;

  private View view2131296338;

  private View view2131296339;

  private View view2131296340;

  @UiThread
  public MyLocalActivity_ViewBinding(MyLocalActivity target) {
    // Without an explicit root, the views are searched from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyLocalActivity_ViewBinding(final MyLocalActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found, naming the field and method in the message.
    view = Utils.findRequiredView(source, R.id.bomBtnHome, "field 'bomBtnHome' and method 'bomBtnHome'");
    target.bomBtnHome = Utils.castView(view, R.id.bomBtnHome, "field 'bomBtnHome'", ButtomBtn.class);
    view2131296338 = view;
    // The debouncing listener ignores further clicks until a re-enable posted to the main thread
    // has run.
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
    MyLocalActivity target = this.target;
    // A second call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bomBtnHome = null;
    target.bomBtnLive = null;
    target.bomBtnMy = null;

    // Listeners are removed from the views themselves, so the views no longer reach the activity
    // through them.
    view2131296338.setOnClickListener(null);
    view2131296338 = null;
    view2131296339.setOnClickListener(null);
    view2131296339 = null;
    view2131296340.setOnClickListener(null);
    view2131296340 = null;
  }
}
