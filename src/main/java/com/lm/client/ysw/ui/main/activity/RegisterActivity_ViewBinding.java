/*
 * Connects RegisterActivity's bound fields and click handling to its layout. The constructor looks
 * up each id under the root view, casts the view to the field's type and assigns it to the
 * activity. For the back arrow, the code button and the register button, it keeps the view and
 * installs a debouncing listener that forwards to RegisterActivity.onClick. unbind clears target
 * first, nulls every bound field and removes the three listeners; calling it a second time throws.
 */
package com.lm.client.ysw.ui.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lm.client.ysw.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * Holds the back arrow so that unbind can remove its click listener.
   */
  private View view2131296623;

  /**
   * Holds the code button so that unbind can remove its click listener.
   */
  private View view2131296624;

  /**
   * Holds the register button so that unbind can remove its click listener.
   */
  private View view2131296344;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted description if the id is missing or the view has
    // a different type.
    target.mRlRegisteractivityTop = Utils.findRequiredViewAsType(source, R.id.rl_registeractivity_top, "field 'mRlRegisteractivityTop'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_registeractivity_back, "field 'mIvRegisteractivityBack' and method 'onClick'");
    target.mIvRegisteractivityBack = Utils.castView(view, R.id.iv_registeractivity_back, "field 'mIvRegisteractivityBack'", ImageView.class);
    view2131296623 = view;
    // The debouncing listener forwards a click to RegisterActivity.onClick, which picks the action
    // by view id; a second click that arrives before the first is handled is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlRegisteractivityBody = Utils.findRequiredViewAsType(source, R.id.ll_registeractivity_body, "field 'mLlRegisteractivityBody'", LinearLayout.class);
    target.mEtRegisteractivityPassword1 = Utils.findRequiredViewAsType(source, R.id.et_registeractivity_password1, "field 'mEtRegisteractivityPassword1'", EditText.class);
    target.mEtRegisteractivityPassword2 = Utils.findRequiredViewAsType(source, R.id.et_registeractivity_password2, "field 'mEtRegisteractivityPassword2'", EditText.class);
    target.mEtRegisteractivityPhonecodes = Utils.findRequiredViewAsType(source, R.id.et_registeractivity_phoneCodes, "field 'mEtRegisteractivityPhonecodes'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_registeractivity_showCode, "field 'mIvRegisteractivityShowcode' and method 'onClick'");
    target.mIvRegisteractivityShowcode = Utils.castView(view, R.id.iv_registeractivity_showCode, "field 'mIvRegisteractivityShowcode'", Button.class);
    view2131296624 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRlRegisteractivityBottom = Utils.findRequiredViewAsType(source, R.id.rl_registeractivity_bottom, "field 'mRlRegisteractivityBottom'", RelativeLayout.class);
    target.mEtRegisteractivityMoble = Utils.findRequiredViewAsType(source, R.id.et_registeractivity_mobile, "field 'mEtRegisteractivityMoble'", EditText.class);
    target.mEtRegisteractivityname = Utils.findRequiredViewAsType(source, R.id.et_registeractivity_name, "field 'mEtRegisteractivityname'", EditText.class);
    target.mEtRegisteractivitypromocode = Utils.findRequiredViewAsType(source, R.id.et_registeractivity_promocode, "field 'mEtRegisteractivitypromocode'", EditText.class);
    // The register button has no field, so only its view is kept, for unbind.
    view = Utils.findRequiredView(source, R.id.bt_registeractivity_register, "method 'onClick'");
    view2131296344 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlRegisteractivityTop = null;
    target.mIvRegisteractivityBack = null;
    target.mLlRegisteractivityBody = null;
    target.mEtRegisteractivityPassword1 = null;
    target.mEtRegisteractivityPassword2 = null;
    target.mEtRegisteractivityPhonecodes = null;
    target.mIvRegisteractivityShowcode = null;
    target.mRlRegisteractivityBottom = null;
    target.mEtRegisteractivityMoble = null;
    target.mEtRegisteractivityname = null;
    target.mEtRegisteractivitypromocode = null;

    // Removing the listeners stops the views from reaching the activity through these callbacks.
    view2131296623.setOnClickListener(null);
    view2131296623 = null;
    view2131296624.setOnClickListener(null);
    view2131296624 = null;
    view2131296344.setOnClickListener(null);
    view2131296344 = null;
  }
}
