package com.lm.client.ysw.ui.main.fragment;

import com.lm.client.ysw.presenter.SettingPresenter;
import com.lm.client.ysw.R;
import com.lm.client.ysw.base.BaseFragment;

public class SettingFragment extends BaseFragment<SettingPresenter> {


    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    protected void initEventAndData() {
    }

    @Override
    public void showError(String msg) {
    }
}
