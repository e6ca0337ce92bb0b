package com.lm.client.ysw.ui.classlist.fragment;

import com.lm.client.ysw.presenter.UpgrateListPresenter;
import com.lm.client.ysw.R;
import com.lm.client.ysw.base.BaseFragment;

public class UpgrateMainFragment extends BaseFragment<UpgrateListPresenter> {


    public void ChangeType(int classType, int courseType) {
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_upgrate_main;
    }

    @Override
    protected void initEventAndData() {
    }

    @Override
    public void showError(String msg) {
    }
}
