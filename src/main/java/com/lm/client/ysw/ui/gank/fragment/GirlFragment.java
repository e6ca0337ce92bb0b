/*
 * Loads picture entries from the presenter into a two-column staggered grid. initEventAndData
 * starts the progress image and the first load, and each pull to refresh repeats the load.
 * showContent and showError both stop the progress image and the refresh spinner, then either hand
 * the entries to the adapter or show a toast.
 */
package com.lm.client.ysw.ui.gank.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.lm.client.ysw.model.bean.ArticleListBean;
import com.lm.client.ysw.presenter.GirlPresenter;
import com.lm.client.ysw.presenter.contract.GirlContract;
import com.lm.client.ysw.ui.main.activity.util.UIUtils;
import com.lm.client.ysw.ui.zhihu.adapter.ArticleAdapter;
import com.lm.client.ysw.widget.ProgressImageView;
import com.lm.client.ysw.R;
import com.lm.client.ysw.base.BaseFragment;

/**
 * The pictures, two to a row.
 */
public class GirlFragment extends BaseFragment<GirlPresenter> implements GirlContract.View {

    RecyclerView rvGirlContent;
    SwipeRefreshLayout swipeRefresh;
    ProgressImageView ivProgress;

    private ArticleAdapter<ArticleListBean.ArticleBean> mAdapter;

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_girl;
    }

    @Override
    protected void initEventAndData() {
        mAdapter = ArticleAdapter.forArticles(mContext);
        // Two columns scrolling vertically; the staggered manager lets pictures of different
        // heights sit without being aligned into rows.
        rvGirlContent.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        rvGirlContent.setAdapter(mAdapter);
        // A pull only repeats getGirlData; the progress image is not restarted, because the
        // refresh spinner is already showing.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.getGirlData();
            }
        });
        ivProgress.start();
        mPresenter.getGirlData();
    }

    @Override
    public void showContent(ArticleListBean articleListBean) {
        // Stopping both indicators here and in showError means neither keeps running, however the
        // load ends.
        ivProgress.stop();
        swipeRefresh.setRefreshing(false);
        mAdapter.setData(articleListBean.getData());
    }

    @Override
    public void showError(String msg) {
        ivProgress.stop();
        swipeRefresh.setRefreshing(false);
        UIUtils.showToast(msg);
    }
}
