package com.lm.client.ysw.ui.classlist.fragment;

import android.graphics.Bitmap;
import android.os.Handler;
import com.lm.client.ysw.model.bean.ListItemBean;
import com.lm.client.ysw.presenter.TestPaperPresenter;
import java.util.ArrayList;
import java.util.List;
import com.lm.client.ysw.R;
import com.lm.client.ysw.base.BaseFragment;

public class TestPaperFragment extends BaseFragment<TestPaperPresenter> {


    public List<ListItemBean> mList = new ArrayList<>();

    public static TestPaperFragment newInstance(int paperId, Handler h) {
        return new TestPaperFragment();
    }

    public void UpdatePosInfo(int pos, Bitmap bmp, String url) {
    }

    public void UpdateItemPosInfo(int pos, Bitmap bmp, String url, String a, String b, String c, String d) {
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_test_paper;
    }

    @Override
    protected void initEventAndData() {
    }

    @Override
    public void showError(String msg) {
    }
}
