/*
 * Shows one article, whose id comes from the "id" extra. The page has a header picture with its
 * credit, the HTML body in a WebView, and a bottom bar with like and comment counts.
 * initEventAndData starts the progress image and requests the detail. showContent stores the bean
 * in mData, fills the views and only then makes the bottom bar and like button visible.
 * gotoComment and shareUrl read mData, and likeArticle asks the presenter to insert or delete the
 * favourite depending on the like button's selected state.
 */
package com.lm.client.ysw.ui.zhihu.activity;

import android.content.Intent;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lm.client.ysw.OnLineLearnApp;
import com.lm.client.ysw.base.BaseActivity;
import com.lm.client.ysw.component.ImageLoader;
import com.lm.client.ysw.di.component.AppComponent;
import com.lm.client.ysw.model.bean.ArticleDetailBean;
import com.lm.client.ysw.presenter.ZhihuDetailPresenter;
import com.lm.client.ysw.presenter.ZhihuDetailPresenter_Factory;
import com.lm.client.ysw.presenter.contract.ZhihuDetailContract;
import com.lm.client.ysw.ui.main.activity.util.UIUtils;
import com.lm.client.ysw.widget.ProgressImageView;
import com.tencent.smtt.sdk.WebView;
import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

import com.lm.client.ysw.R;

import dagger.internal.MembersInjectors;

/**
 * The article given by the "id" extra: its picture and the picture's credit, its body, and a bar
 * to open its comments, share it and keep it among the favourites. The bar and the like button
 * show once the article has loaded.
 */
public class ZhihuDetailActivity extends BaseActivity<ZhihuDetailPresenter> implements ZhihuDetailContract.View {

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

    /**
     * Set in showContent; the comment and share actions take the id, title and share URL from it.
     */
    private ArticleDetailBean mData;

    @Override
    protected int getLayout() {
        return R.layout.activity_zhihu_detail;
    }

    @Override
    protected void initInject() {
        AppComponent app = OnLineLearnApp.getAppComponent();
        // The factory gets a no-op members injector, and method references act as providers of the
        // two helpers; get() returns the presenter.
        mPresenter = ZhihuDetailPresenter_Factory.create(MembersInjectors.<ZhihuDetailPresenter>noOp(),
                app::retrofitHelper, app::realmHelper).get();
    }

    @Override
    protected void initEventAndData() {
        setSupportActionBar(viewToolbar);
        ivProgress.start();
        // A missing extra sends id 0 to the presenter.
        mPresenter.getDetailData(getIntent().getIntExtra("id", 0));
    }

    @Override
    public void showContent(ArticleDetailBean articleDetailBean) {
        mData = articleDetailBean;
        ivProgress.stop();
        clpToolbar.setTitle(articleDetailBean.getTitle());
        ImageLoader.load(this, articleDetailBean.getImage(), detailBarImage);
        detailBarCopyright.setText(articleDetailBean.getCopyright());
        // A null base URL and null history URL load the body as plain UTF-8 HTML with no page
        // address.
        wvDetailContent.loadDataWithBaseURL(null, articleDetailBean.getBody(), "text/html", "utf-8", null);
        // The count is appended after the label; for example, 12 likes shows the label, a space
        // and 12.
        tvDetailBottomLike.setText("赞 " + articleDetailBean.getLikes());
        tvDetailBottomComment.setText("评论 " + articleDetailBean.getComments());
        // The bar and the button stay hidden until the article has loaded.
        llDetailBottom.setVisibility(View.VISIBLE);
        fabLike.setVisibility(View.VISIBLE);
    }

    @Override
    public void setLikeButtonState(boolean isLiked) {
        // The selected state doubles as the liked flag that likeArticle reads.
        fabLike.setSelected(isLiked);
    }

    @Override
    public void showError(String msg) {
        ivProgress.stop();
        UIUtils.showToast(msg);
    }

    public void gotoComment() {
        Intent intent = new Intent(this, CommentActivity.class);
        // CommentActivity reads this extra with getIntExtra and passes it to both comment tabs.
        intent.putExtra("id", mData.getId());
        startActivity(intent);
    }

    public void shareUrl() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The shared text is the title, a space, then the share URL, offered through the system
        // chooser.
        intent.putExtra(Intent.EXTRA_TEXT, mData.getTitle() + " " + mData.getShareUrl());
        startActivity(Intent.createChooser(intent, "分享"));
    }

    public void likeArticle() {
        // This does not flip the button; in this class its state changes only through
        // setLikeButtonState.
        if (fabLike.isSelected()) {
            mPresenter.deleteLikeData();
        } else {
            mPresenter.insertLikeData();
        }
    }
}
