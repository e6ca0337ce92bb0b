/*
 * Shows one paper's questions together with an earlier answer sheet. newInstance stores the paper
 * ID, the sheet ID and a Handler. initEventAndData gives the handler to the adapter and both IDs
 * to the presenter before asking it for rows, which arrive in showContent. UpdatePosInfo later
 * writes an uploaded picture into a single row and redraws only that row.
 */
package com.lm.client.ysw.ui.classlist.fragment;

import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lm.client.ysw.R;
import com.lm.client.ysw.base.BaseFragment;
import com.lm.client.ysw.model.bean.ListItemBean;
import com.lm.client.ysw.presenter.TestPaperConPresenter;
import com.lm.client.ysw.presenter.contract.WechatContract;
import com.lm.client.ysw.ui.classlist.adapter.TestPaperConAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The questions of a paper being continued, with the answers of the earlier sheet filled in.
 */
public class TestPaperConFragment extends BaseFragment<TestPaperConPresenter> implements WechatContract.View {

    /**
     * Public and refilled in place by showContent, so a holder of this reference sees the current
     * rows.
     */
    public List<ListItemBean> mList = new ArrayList<>();
    private TestPaperConAdapter mAdapter;
    private int nPaperID;
    private int nAnsID;
    private Handler mHandler;

    /**
     * The arguments live in plain fields rather than a Bundle, so a fragment the system recreates
     * from saved state gets 0 and null instead.
     */
    public static TestPaperConFragment newInstance(int paperId, int ansId, Handler h) {
        TestPaperConFragment fragment = new TestPaperConFragment();
        fragment.nPaperID = paperId;
        fragment.nAnsID = ansId;
        fragment.mHandler = h;
        return fragment;
    }

    /** The row's uploaded picture and its address. */
    public void UpdatePosInfo(int pos, Bitmap bmp, String url) {
        // pos must index the current mList and mAdapter must exist, so this can run only after
        // initEventAndData and showContent.
        mList.get(pos).setBmp(bmp);
        mList.get(pos).setPicUrl(url);
        // Only this row is redrawn, not the whole list.
        mAdapter.notifyItemChanged(pos);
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
        RecyclerView rv = (RecyclerView) mView.findViewById(R.id.rv_test_paper);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new TestPaperConAdapter(mContext, mList);
        // The handler is set before the adapter is attached, so every bound row can already post
        // to it.
        mAdapter.mHandler = mHandler;
        rv.setAdapter(mAdapter);
        // Both IDs are set before getListData so that the load fetches this paper and this sheet.
        mPresenter.SetPaperID(nPaperID, nAnsID);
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
