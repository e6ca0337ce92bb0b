/*
 * Shows the rows for one paper in a list. newInstance stores the paper id and a Handler on the new
 * fragment. initEventAndData builds the list with an adapter that receives the same Handler, gives
 * the id to the presenter and asks it for data. showContent then refills the shared list and
 * redraws it.
 */
package com.lm.client.ysw.ui.classlist.fragment;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lm.client.ysw.R;
import com.lm.client.ysw.base.BaseFragment;
import com.lm.client.ysw.model.bean.ListItemBean;
import com.lm.client.ysw.presenter.TestPaperMyPresenter;
import com.lm.client.ysw.presenter.contract.WechatContract;
import com.lm.client.ysw.ui.classlist.adapter.TestPaperMyAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A marked sheet: each question with my answer, the correct one and the analysis.
 */
public class TestPaperMyFragment extends BaseFragment<TestPaperMyPresenter> implements WechatContract.View {

    /**
     * The adapter holds this same list object, so showContent must refill it in place; assigning a
     * new list would leave the adapter showing the old rows.
     */
    public List<ListItemBean> mList = new ArrayList<>();
    private TestPaperMyAdapter mAdapter;
    private int nPaperID;
    private Handler mHandler;

    /**
     * Both values are plain fields, not fragment arguments, and initEventAndData is the only place
     * that reads them.
     */
    public static TestPaperMyFragment newInstance(int paperId, Handler h) {
        TestPaperMyFragment fragment = new TestPaperMyFragment();
        fragment.nPaperID = paperId;
        fragment.mHandler = h;
        return fragment;
    }

    @Override
    public void showContent(List<ListItemBean> list) {
        mList.clear();
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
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
        RecyclerView rv = (RecyclerView) mView.findViewById(R.id.rv_test_paper);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new TestPaperMyAdapter(mContext, mList);
        mAdapter.mHandler = mHandler;
        rv.setAdapter(mAdapter);
        mPresenter.SetPaperID(nPaperID);
        mPresenter.getListData();
    }

    @Override
    public void showError(String msg) {
    }
}
