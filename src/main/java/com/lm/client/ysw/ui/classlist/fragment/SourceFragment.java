package com.lm.client.ysw.ui.classlist.fragment;

import com.lm.client.ysw.presenter.SourcePresenter;
import com.lm.client.ysw.R;
import com.lm.client.ysw.base.BaseFragment;

public class SourceFragment extends BaseFragment<SourcePresenter> {


    public void SetFirstType(int type) {
    }

    public void ChangeType(int type) {
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_source;
    }

    @Override
    protected void initEventAndData() {
    }

    @Override
    public void showError(String msg) {
    }
}
