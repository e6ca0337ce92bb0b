/*
 * Shows the links of one kind with a header picture and a description. newInstance stores the kind
 * in the arguments, and initEventAndData reads it into mType, sets up a linear list and asks the
 * presenter for that kind, again on each pull to refresh. showContent loads the picture into both
 * ivOrigin and ivBlur when one is given, sets the description and hands the links to the adapter.
 * showError shows a toast, and both methods stop the two loading indicators.
 */
package com.lm.client.ysw.ui.gank.fragment;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lm.client.ysw.component.ImageLoader;
import com.lm.client.ysw.model.bean.ArticleListBean;
import com.lm.client.ysw.presenter.TechPresenter;
import com.lm.client.ysw.presenter.contract.TechContract;
import com.lm.client.ysw.ui.main.activity.util.UIUtils;
import com.lm.client.ysw.ui.zhihu.adapter.ArticleAdapter;
import com.lm.client.ysw.widget.ProgressImageView;
import com.lm.client.ysw.R;
import com.lm.client.ysw.base.BaseFragment;

/**
 * The tech links of one kind under a header picture and its credit; a link opens its page.
 */
public class TechFragment extends BaseFragment<TechPresenter> implements TechContract.View {

    RecyclerView rvTechContent;
    SwipeRefreshLayout swipeRefresh;
    ProgressImageView ivProgress;
    ImageView ivBlur;
    ImageView ivOrigin;
    TextView tvCopyright;
    AppBarLayout appbar;

    private ArticleAdapter<ArticleListBean.ArticleBean> mAdapter;
    private String mType;

    /**
     * The key "type" is shared with initEventAndData; keeping the value in the arguments lets it
     * survive the system recreating the fragment.
     */
    public static TechFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        TechFragment fragment = new TechFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tech;
    }

    @Override
    protected void initEventAndData() {
        // A fragment not made through newInstance has no arguments, so getArguments() would return
        // null here.
        mType = getArguments().getString("type");
        mAdapter = ArticleAdapter.forArticles(mContext);
        rvTechContent.setLayoutManager(new LinearLayoutManager(mContext));
        rvTechContent.setAdapter(mAdapter);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.getTechData(mType);
            }
        });
        ivProgress.start();
        mPresenter.getTechData(mType);
    }

    @Override
    public void showContent(ArticleListBean articleListBean) {
        ivProgress.stop();
        swipeRefresh.setRefreshing(false);
        // Without an image, both header views keep what they showed before, while the description
        // and the list still update.
        if (articleListBean.getImage() != null) {
            ImageLoader.load(mContext, articleListBean.getImage(), ivOrigin);
            ImageLoader.load(mContext, articleListBean.getImage(), ivBlur);
        }
        tvCopyright.setText(articleListBean.getDescription());
        mAdapter.setData(articleListBean.getData());
    }

    @Override
    public void showError(String msg) {
        ivProgress.stop();
        swipeRefresh.setRefreshing(false);
        UIUtils.showToast(msg);
    }
}
