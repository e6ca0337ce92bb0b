package com.lm.client.ysw.ui.zhihu.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.lm.client.ysw.widget.ProgressImageView;
import com.tencent.smtt.sdk.WebView;
import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

import com.lm.client.ysw.R;

import butterknife.ButterKnife;

public class ZhihuDetailActivity extends AppCompatActivity {

    ImageView detailBarImage;
    TextView detailBarCopyright;
    Toolbar viewToolbar;
    CollapsingToolbarLayout clpToolbar;
    WebView wvDetailContent;
    ProgressImageView ivProgress;
    NestedScrollView nsvScroller;
    TextView tvDetailBottomLike;
    TextView tvDetailBottomComment;
    TextView tvDetailBottomShare;
    FrameLayout llDetailBottom;
    FloatingActionButton fabLike;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhihu_detail);
        ButterKnife.bind(this);
    }

    public void gotoComment() {
    }

    public void shareUrl() {
    }

    public void likeArticle() {
    }
}
