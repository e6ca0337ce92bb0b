/*
 * Connects a CalendarActivity to its layout. It looks up the calendar view and the toolbar into
 * the activity's fields, and sends clicks on the enter text to chooseDate. unbind undoes this
 * exactly once by clearing those fields and the click listener.
 */
package com.lm.client.ysw.ui.zhihu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lm.client.ysw.R;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public class CalendarActivity_ViewBinding implements Unbinder {
  private CalendarActivity target;

  /**
   * Keeps the clickable view so unbind can remove its listener, because the anonymous listener
   * holds the activity and would otherwise keep it reachable from the view.
   */
  private View view2131296941;

  @UiThread
  public CalendarActivity_ViewBinding(CalendarActivity target) {
    // Searches from the window's decor view, so the content view must already be set or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CalendarActivity_ViewBinding(final CalendarActivity target, View source) {
    this.target = target;

    View view;
    target.mCalender = Utils.findRequiredViewAsType(source, R.id.view_calender, "field 'mCalender'", MaterialCalendarView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.tv_calender_enter, "method 'chooseDate'");
    view2131296941 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseDate();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCalender = null;
    target.mToolbar = null;

    view2131296941.setOnClickListener(null);
    view2131296941 = null;
  }
}
