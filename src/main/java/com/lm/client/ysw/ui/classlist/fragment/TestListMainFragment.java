package com.lm.client.ysw.ui.classlist.fragment;

import com.lm.client.ysw.presenter.TestListPresenter;
import com.lm.client.ysw.R;
import com.lm.client.ysw.base.BaseFragment;

public class TestListMainFragment extends BaseFragment<TestListPresenter> {


    public void ChangeType(int typeId) {
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_test_list_main;
    }

    @Override
    protected void initEventAndData() {
    }

    @Override
    public void showError(String msg) {
    }
}
