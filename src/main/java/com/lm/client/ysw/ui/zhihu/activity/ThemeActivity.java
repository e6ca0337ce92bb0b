/*
 * Lists the articles of one theme, using the "id" extra, with a header made of the theme's picture
 * and description. initInject builds a ThemeChildPresenter by hand from the app component's
 * retrofit and realm helpers. initEventAndData starts the progress image and requests the theme,
 * and pull-to-refresh requests it again with the same id. showContent fills the toolbar title, the
 * description, both header images and the list from one ArticleListBean, while showError only
 * stops the progress indicators and toasts.
 */
package com.lm.client.ysw.ui.zhihu.activity;

import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import com.lm.client.ysw.OnLineLearnApp;
import com.lm.client.ysw.base.BaseActivity;
import com.lm.client.ysw.component.ImageLoader;
import com.lm.client.ysw.di.component.AppComponent;
import com.lm.client.ysw.model.bean.ArticleListBean;
import com.lm.client.ysw.presenter.ThemeChildPresenter;
import com.lm.client.ysw.presenter.ThemeChildPresenter_Factory;
import com.lm.client.ysw.presenter.contract.ThemeChildContract;
import com.lm.client.ysw.ui.main.activity.util.UIUtils;
import com.lm.client.ysw.ui.zhihu.adapter.ArticleAdapter;
import com.lm.client.ysw.widget.ProgressImageView;

import com.lm.client.ysw.R;

import dagger.internal.MembersInjectors;

/**
 * The articles of the theme given by the "id" extra, under the theme's picture and description.
 */
public class ThemeActivity extends BaseActivity<ThemeChildPresenter> implements ThemeChildContract.View {

    RecyclerView rvThemeChildList;
    SwipeRefreshLayout swipeRefresh;
    Toolbar mToolBar;
    ProgressImageView ivProgress;
    ImageView ivBlur;
    ImageView ivOrigin;
    TextView tvDes;
    AppBarLayout appbar;

    private ArticleAdapter<ArticleListBean.ArticleBean> mAdapter;
    private int mId;

    @Override
    protected int getLayout() {
        return R.layout.activity_theme;
    }

    @Override
    protected void initInject() {
        AppComponent app = OnLineLearnApp.getAppComponent();
        // The factory gets a no-op members injector, and method references act as providers of the
        // two helpers; get() returns the presenter.
        mPresenter = ThemeChildPresenter_Factory.create(MembersInjectors.<ThemeChildPresenter>noOp(),
                app::retrofitHelper, app::realmHelper).get();
    }

    @Override
    protected void initEventAndData() {
        // Defaults to 0 when the extra is missing; every refresh reuses it.
        mId = getIntent().getIntExtra("id", 0);
        // No title is set here; showContent sets it from the theme's name once data arrives.
        setSupportActionBar(mToolBar);
        mAdapter = ArticleAdapter.forArticles(this);
        rvThemeChildList.setLayoutManager(new LinearLayoutManager(this));
        rvThemeChildList.setAdapter(mAdapter);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.getThemeChildData(mId);
            }
        });
        // Stopped again in showContent or showError, whichever the presenter calls.
        ivProgress.start();
        mPresenter.getThemeChildData(mId);
    }

    @Override
    public void showContent(ArticleListBean articleListBean) {
        ivProgress.stop();
        // Ends a pull-to-refresh if one was running.
        swipeRefresh.setRefreshing(false);
        getSupportActionBar().setTitle(articleListBean.getName());
        tvDes.setText(articleListBean.getDescription());
        // The same image URL is loaded into both header views, ivOrigin and ivBlur.
        ImageLoader.load(this, articleListBean.getImage(), ivOrigin);
        ImageLoader.load(this, articleListBean.getImage(), ivBlur);
        // Replaces the whole list; a null list empties it.
        mAdapter.setData(articleListBean.getData());
    }

    @Override
    public void showError(String msg) {
        // The header and list keep whatever they showed before.
        ivProgress.stop();
        swipeRefresh.setRefreshing(false);
        UIUtils.showToast(msg);
    }
}
