package com.lm.client.ysw.ui.classlist.fragment;

import com.lm.client.ysw.presenter.MsgListPresenter;
import com.lm.client.ysw.R;
import com.lm.client.ysw.base.BaseFragment;

public class MsgListMainFragment extends BaseFragment<MsgListPresenter> {


    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_msg_list_main;
    }

    @Override
    protected void initEventAndData() {
    }

    @Override
    public void showError(String msg) {
    }
}
