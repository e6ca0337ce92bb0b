/*
 * Shows the questions of one paper being answered. newInstance keeps the paper ID and a Handler.
 * initEventAndData gives the handler to both the adapter and the presenter, sets the paper ID and
 * loads the rows, which arrive in showContent. UpdatePosInfo stores an uploaded picture in one
 * row, and UpdateItemPosInfo also restores that row's four options; each redraws only that row.
 */
package com.lm.client.ysw.ui.classlist.fragment;

import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lm.client.ysw.R;
import com.lm.client.ysw.base.BaseFragment;
import com.lm.client.ysw.model.bean.ListItemBean;
import com.lm.client.ysw.presenter.TestPaperPresenter;
import com.lm.client.ysw.presenter.contract.WechatContract;
import com.lm.client.ysw.ui.classlist.adapter.TestPaperAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The questions of the paper being answered; clicks on a row's picture or upload button go to the
 * activity's handler.
 */
public class TestPaperFragment extends BaseFragment<TestPaperPresenter> implements WechatContract.View {

    /**
     * Public and refilled in place by showContent, so a holder of this reference sees the current
     * rows.
     */
    public List<ListItemBean> mList = new ArrayList<>();
    private TestPaperAdapter mAdapter;
    private int nPaperID;
    private Handler mHandler;

    /**
     * The arguments live in plain fields rather than a Bundle, so a fragment the system recreates
     * from saved state gets 0 and null instead.
     */
    public static TestPaperFragment newInstance(int paperId, Handler h) {
        TestPaperFragment fragment = new TestPaperFragment();
        fragment.nPaperID = paperId;
        fragment.mHandler = h;
        return fragment;
    }

    /** The row's uploaded picture and its address. */
    public void UpdatePosInfo(int pos, Bitmap bmp, String url) {
        // pos must index the current mList and mAdapter must exist; the picture and its address
        // are kept on the row's bean, so the adapter redraws from them on notifyItemChanged.
        mList.get(pos).setBmp(bmp);
        mList.get(pos).setPicUrl(url);
        mAdapter.notifyItemChanged(pos);
    }

    /** The row's restored picture and options A to D. */
    public void UpdateItemPosInfo(int pos, Bitmap bmp, String url, String a, String b, String c, String d) {
        ListItemBean item = mList.get(pos);
        item.setAnswerA(a);
        item.setAnswerB(b);
        item.setAnswerC(c);
        item.setAnswerD(d);
        // The options are set first and the shared picture update then redraws the row once, so
        // one notifyItemChanged covers every change.
        UpdatePosInfo(pos, bmp, url);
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
        RecyclerView rv = (RecyclerView) mView.findViewById(R.id.rv_test_paper);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new TestPaperAdapter(mContext, mList);
        // The handler is set before the adapter is attached, so every bound row can post clicks to
        // it.
        mAdapter.mHandler = mHandler;
        rv.setAdapter(mAdapter);
        // Unlike the continued paper, the presenter also receives the handler, and no answer sheet
        // ID is passed.
        mPresenter.SetPaperID(nPaperID, mHandler);
        mPresenter.getListData();
    }

    @Override
    public void showContent(List<ListItemBean> list) {
        mList.clear();
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showError(String msg) {
    }
}
