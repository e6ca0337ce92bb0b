package com.lm.client.ysw.ui.main.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import com.lm.client.ysw.ui.main.activity.view.ButtomBtn;

import com.lm.client.ysw.R;

import butterknife.ButterKnife;

public class ClassActivity extends AppCompatActivity {

    ButtomBtn bomBtnHome;
    ButtomBtn bomBtnLive;
    ButtomBtn bomBtnMy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class);
        ButterKnife.bind(this);
    }

    public void bomBtnHome(View v) {
    }

    public void bomBtnLive(View v) {
    }

    public void bomBtnMy(View v) {
    }
}
