/*
 * Lists the articles of one section, using the "id" extra for the data and the "name" extra for
 * the toolbar title. initInject builds a SectionChildPresenter by hand from the app component's
 * retrofit and realm helpers. initEventAndData starts the progress image and requests the section,
 * and pull-to-refresh requests it again with the same id. The presenter answers with showContent
 * or showError, and each of them stops both the progress image and the refresh spinner.
 */
package com.lm.client.ysw.ui.zhihu.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.lm.client.ysw.OnLineLearnApp;
import com.lm.client.ysw.base.BaseActivity;
import com.lm.client.ysw.di.component.AppComponent;
import com.lm.client.ysw.model.bean.ArticleListBean;
import com.lm.client.ysw.presenter.SectionChildPresenter;
import com.lm.client.ysw.presenter.SectionChildPresenter_Factory;
import com.lm.client.ysw.presenter.contract.SectionChildContract;
import com.lm.client.ysw.ui.main.activity.util.UIUtils;
import com.lm.client.ysw.ui.zhihu.adapter.ArticleAdapter;
import com.lm.client.ysw.widget.ProgressImageView;

import com.lm.client.ysw.R;

import dagger.internal.MembersInjectors;

/**
 * The articles of the section given by the "id" extra, under its "name".
 */
public class SectionActivity extends BaseActivity<SectionChildPresenter> implements SectionChildContract.View {

    RecyclerView rvSectionContent;
    SwipeRefreshLayout swipeRefresh;
    Toolbar mToolBar;
    ProgressImageView ivProgress;

    private ArticleAdapter<ArticleListBean.ArticleBean> mAdapter;
    private int mId;

    @Override
    protected int getLayout() {
        return R.layout.activity_section;
    }

    @Override
    protected void initInject() {
        AppComponent app = OnLineLearnApp.getAppComponent();
        // The factory gets a no-op members injector, and method references act as providers of the
        // two helpers; get() returns the presenter.
        mPresenter = SectionChildPresenter_Factory.create(MembersInjectors.<SectionChildPresenter>noOp(),
                app::retrofitHelper, app::realmHelper).get();
    }

    @Override
    protected void initEventAndData() {
        // Defaults to 0 when the extra is missing; the same id is reused on every refresh.
        mId = getIntent().getIntExtra("id", 0);
        setSupportActionBar(mToolBar);
        getSupportActionBar().setTitle(getIntent().getStringExtra("name"));
        // Rows made by forArticles open a web page or the article detail when tapped.
        mAdapter = ArticleAdapter.forArticles(this);
        rvSectionContent.setLayoutManager(new LinearLayoutManager(this));
        rvSectionContent.setAdapter(mAdapter);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.getSectionChildData(mId);
            }
        });
        // Stopped again in showContent or showError, whichever the presenter calls.
        ivProgress.start();
        mPresenter.getSectionChildData(mId);
    }

    @Override
    public void showContent(ArticleListBean articleListBean) {
        ivProgress.stop();
        // Ends a pull-to-refresh if one was running.
        swipeRefresh.setRefreshing(false);
        // setData replaces the whole list, and a null list empties it.
        mAdapter.setData(articleListBean.getData());
    }

    @Override
    public void showError(String msg) {
        ivProgress.stop();
        swipeRefresh.setRefreshing(false);
        // The current rows stay on screen; only a toast reports the error.
        UIUtils.showToast(msg);
    }
}
