/*
 * Shows the favourites that LikePresenter loads. The fragment's root view is used directly as the
 * list, so the root of fragment_like must be a RecyclerView or the casts fail. The layout manager
 * is set once at start, and each showContent call builds a new LikeAdapter over the list it
 * receives.
 */
package com.lm.client.ysw.ui.main.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lm.client.ysw.R;
import com.lm.client.ysw.base.BaseFragment;
import com.lm.client.ysw.model.bean.RealmLikeBean;
import com.lm.client.ysw.presenter.LikePresenter;
import com.lm.client.ysw.presenter.contract.LikeContract;
import com.lm.client.ysw.ui.main.adapter.LikeAdapter;

import java.util.List;

/**
 * The user's favourites; a row opens the course it came from.
 */
public class LikeFragment extends BaseFragment<LikePresenter> implements LikeContract.View {

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_like;
    }

    @Override
    protected void initEventAndData() {
        ((RecyclerView) mView).setLayoutManager(new LinearLayoutManager(mContext));
        mPresenter.getLikeData();
    }

    @Override
    public void showContent(List<RealmLikeBean> mList) {
        ((RecyclerView) mView).setAdapter(new LikeAdapter(mContext, mList));
    }

    @Override
    public void showError(String msg) {
    }
}
