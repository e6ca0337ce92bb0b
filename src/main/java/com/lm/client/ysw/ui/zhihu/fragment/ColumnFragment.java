package com.lm.client.ysw.ui.zhihu.fragment;

import com.lm.client.ysw.presenter.SectionPresenter;
import com.lm.client.ysw.R;
import com.lm.client.ysw.base.BaseFragment;

public class ColumnFragment extends BaseFragment<SectionPresenter> {


    public void ChangeType(int type, int course) {
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_column;
    }

    @Override
    protected void initEventAndData() {
    }

    @Override
    public void showError(String msg) {
    }
}
