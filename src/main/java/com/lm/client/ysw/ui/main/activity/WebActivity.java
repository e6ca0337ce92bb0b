package com.lm.client.ysw.ui.main.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import com.lm.client.ysw.R;

import butterknife.ButterKnife;

/**
 * Shows the page given by the "url" extra, with the "title" extra in the toolbar; links open in
 * the same view.
 */
public class WebActivity extends AppCompatActivity {

    Toolbar toolBar;
    WebView wvTechContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
        setSupportActionBar(toolBar);
        getSupportActionBar().setTitle(getIntent().getStringExtra("title"));
        wvTechContent.setWebViewClient(new WebViewClient());
        wvTechContent.loadUrl(getIntent().getStringExtra("url"));
    }
}
