package com.lm.client.ysw.ui.main.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.support.v7.widget.Toolbar;
import com.tencent.smtt.sdk.WebView;

import com.lm.client.ysw.R;

import butterknife.ButterKnife;

public class WebActivity extends AppCompatActivity {

    Toolbar toolBar;
    WebView wvTechContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
    }
}
