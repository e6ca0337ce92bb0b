package com.lm.client.ysw.ui.gank.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;
import com.lm.client.ysw.presenter.TechPresenter;
import com.lm.client.ysw.widget.ProgressImageView;
import com.lm.client.ysw.R;
import com.lm.client.ysw.base.BaseFragment;

public class TechFragment extends BaseFragment<TechPresenter> {

    RecyclerView rvTechContent;
    SwipeRefreshLayout swipeRefresh;
    ProgressImageView ivProgress;
    ImageView ivBlur;
    ImageView ivOrigin;
    TextView tvCopyright;
    AppBarLayout appbar;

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
    }

    @Override
    public void showError(String msg) {
    }
}
