package com.lm.client.ysw.ui.classlist.fragment;

import android.os.Handler;
import com.lm.client.ysw.model.bean.ListItemBean;
import com.lm.client.ysw.presenter.TestPaperMyPresenter;
import java.util.ArrayList;
import java.util.List;
import com.lm.client.ysw.R;
import com.lm.client.ysw.base.BaseFragment;

public class TestPaperMyFragment extends BaseFragment<TestPaperMyPresenter> {


    public List<ListItemBean> mList = new ArrayList<>();

    public static TestPaperMyFragment newInstance(int paperId, Handler h) {
        return new TestPaperMyFragment();
    }

    public void showContent(List<ListItemBean> list) {
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_test_paper_my;
    }

    @Override
    protected void initEventAndData() {
    }

    @Override
    public void showError(String msg) {
    }
}
