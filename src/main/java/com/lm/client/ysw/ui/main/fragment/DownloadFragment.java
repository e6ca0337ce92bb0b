package com.lm.client.ysw.ui.main.fragment;

import com.lm.client.ysw.presenter.DownloadPresenter;
import com.tencent.cos.xml.transfer.TransferManager;
import com.lm.client.ysw.R;
import com.lm.client.ysw.base.BaseFragment;

public class DownloadFragment extends BaseFragment<DownloadPresenter> {


    public TransferManager transferManager;

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_download;
    }

    @Override
    protected void initEventAndData() {
    }

    @Override
    public void showError(String msg) {
    }
}
