/*
 * Lets the user pick a day no later than today and returns it to the caller with RESULT_OK, as a
 * yyyyMMdd string in the "date" extra. onCreate caps the calendar at today and preselects today;
 * chooseDate reads the selection, sets the result and finishes.
 */
package com.lm.client.ysw.ui.zhihu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import com.lm.client.ysw.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

import butterknife.ButterKnife;

/**
 * Picks a day up to today and hands it back to the screen that opened this one, as the "date"
 * extra (yyyyMMdd).
 */
public class CalendarActivity extends AppCompatActivity {

    MaterialCalendarView mCalender;
    Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("选择日期");
        // The edit only takes effect on commit(); after it, days after today cannot be chosen.
        mCalender.state().edit().setMaximumDate(CalendarDay.today()).commit();
        mCalender.setSelectedDate(CalendarDay.today());
    }

    public void chooseDate() {
        CalendarDay day = mCalender.getSelectedDate();
        // With nothing selected the screen stays open and no result is set.
        if (day == null) {
            return;
        }
        Intent data = new Intent();
        // Gives eight digits: four for the year, then two each for month and day. Locale.CHINA
        // keeps the output the same whatever the device locale is.
        data.putExtra("date", new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(day.getDate()));
        setResult(RESULT_OK, data);
        finish();
    }
}
