package com.lm.client.ysw.ui.zhihu.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.support.v7.widget.Toolbar;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import com.lm.client.ysw.R;

import butterknife.ButterKnife;

public class CalendarActivity extends AppCompatActivity {

    MaterialCalendarView mCalender;
    Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);
        ButterKnife.bind(this);
    }

    public void chooseDate() {
    }
}
