package com.lm.client.ysw.ui.main.fragment;

import com.lm.client.ysw.presenter.LikePresenter;
import com.lm.client.ysw.R;
import com.lm.client.ysw.base.BaseFragment;

public class LikeFragment extends BaseFragment<LikePresenter> {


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
    }

    @Override
    public void showError(String msg) {
    }
}
