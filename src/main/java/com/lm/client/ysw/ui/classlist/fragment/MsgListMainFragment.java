/*
 * Lists notices from MsgListPresenter: initEventAndData wires the adapter to mList and asks for
 * data, and the answer arrives in showContent, which replaces all rows, or in showError, which
 * shows a toast.
 */
package com.lm.client.ysw.ui.classlist.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lm.client.ysw.model.bean.ListItemBean;
import com.lm.client.ysw.presenter.MsgListPresenter;
import com.lm.client.ysw.R;
import com.lm.client.ysw.base.BaseFragment;
import com.lm.client.ysw.presenter.contract.WechatContract;
import com.lm.client.ysw.ui.classlist.adapter.MsgListAdapter;
import com.lm.client.ysw.ui.main.activity.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's notices, loaded when the page opens.
 */
public class MsgListMainFragment extends BaseFragment<MsgListPresenter> implements WechatContract.View {

    /**
     * Shared with the adapter, so it is changed in place and never replaced.
     */
    private final List<ListItemBean> mList = new ArrayList<>();
    private MsgListAdapter mAdapter;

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
        // The RecyclerView is looked up by id inside the layout, so the layout root need not be
        // the list itself.
        RecyclerView rvMsg = (RecyclerView) mView.findViewById(R.id.rv_msg_content);
        rvMsg.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new MsgListAdapter(mContext, mList);
        rvMsg.setAdapter(mAdapter);
        // Loading starts last, once mAdapter exists for showContent to notify.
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
        UIUtils.showToast(msg);
    }
}
