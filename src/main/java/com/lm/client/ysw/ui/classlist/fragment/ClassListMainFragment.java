package com.lm.client.ysw.ui.classlist.fragment;

import com.lm.client.ysw.presenter.ClassListPresenter;
import com.lm.client.ysw.R;
import com.lm.client.ysw.base.BaseFragment;

public class ClassListMainFragment extends BaseFragment<ClassListPresenter> {


    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_class_list_main;
    }

    @Override
    protected void initEventAndData() {
    }

    @Override
    public void showError(String msg) {
    }
}
