package com.lm.client.ysw.ui.gank.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import com.lm.client.ysw.presenter.GirlPresenter;
import com.lm.client.ysw.widget.ProgressImageView;
import com.lm.client.ysw.R;
import com.lm.client.ysw.base.BaseFragment;

public class GirlFragment extends BaseFragment<GirlPresenter> {

    RecyclerView rvGirlContent;
    SwipeRefreshLayout swipeRefresh;
    ProgressImageView ivProgress;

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
    }

    @Override
    public void showError(String msg) {
    }
}
