package com.lm.client.ysw.ui.classlist.fragment;

import android.graphics.Bitmap;
import android.os.Handler;
import com.lm.client.ysw.model.bean.ListItemBean;
import com.lm.client.ysw.presenter.TestPaperConPresenter;
import java.util.ArrayList;
import java.util.List;
import com.lm.client.ysw.R;
import com.lm.client.ysw.base.BaseFragment;

public class TestPaperConFragment extends BaseFragment<TestPaperConPresenter> {


    public List<ListItemBean> mList = new ArrayList<>();

    public static TestPaperConFragment newInstance(int paperId, int ansId, Handler h) {
        return new TestPaperConFragment();
    }

    public void UpdatePosInfo(int pos, Bitmap bmp, String url) {
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_test_paper_con;
    }

    @Override
    protected void initEventAndData() {
    }

    @Override
    public void showError(String msg) {
    }
}
