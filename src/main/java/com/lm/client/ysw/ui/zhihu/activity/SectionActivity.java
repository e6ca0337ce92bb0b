package com.lm.client.ysw.ui.zhihu.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import com.lm.client.ysw.widget.ProgressImageView;

import com.lm.client.ysw.R;

import butterknife.ButterKnife;

public class SectionActivity extends AppCompatActivity {

    RecyclerView rvSectionContent;
    SwipeRefreshLayout swipeRefresh;
    Toolbar mToolBar;
    ProgressImageView ivProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_section);
        ButterKnife.bind(this);
    }
}
