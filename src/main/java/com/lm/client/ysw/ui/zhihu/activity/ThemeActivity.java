package com.lm.client.ysw.ui.zhihu.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;
import com.lm.client.ysw.widget.ProgressImageView;

import com.lm.client.ysw.R;

import butterknife.ButterKnife;

public class ThemeActivity extends AppCompatActivity {

    RecyclerView rvThemeChildList;
    SwipeRefreshLayout swipeRefresh;
    Toolbar mToolBar;
    ProgressImageView ivProgress;
    ImageView ivBlur;
    ImageView ivOrigin;
    TextView tvDes;
    AppBarLayout appbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme);
        ButterKnife.bind(this);
    }
}
