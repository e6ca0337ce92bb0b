/*
 * Shows the test centre rows from TestListPresenter. The class tabs may call ChangeType at any
 * time: nType holds the choice until initEventAndData has built the adapter, then the data is
 * loaded and the stored type is applied.
 */
package com.lm.client.ysw.ui.classlist.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lm.client.ysw.R;
import com.lm.client.ysw.base.BaseFragment;
import com.lm.client.ysw.model.bean.ListItemBean;
import com.lm.client.ysw.presenter.TestListPresenter;
import com.lm.client.ysw.presenter.contract.WechatContract;
import com.lm.client.ysw.ui.classlist.adapter.TestListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The test centre's list: headings, modules and papers of the class chosen by the tabs.
 */
public class TestListMainFragment extends BaseFragment<TestListPresenter> implements WechatContract.View {

    private List<ListItemBean> mList = new ArrayList<>();
    private TestListAdapter mAdapter;
    /**
     * -1 means no class chosen yet.
     */
    private int nType = -1;

    /** Shows the class typeId; a choice made before the list is ready is applied when it is. */
    public void ChangeType(int typeId) {
        nType = typeId;
        // mAdapter is set only in initEventAndData, so while it is null the view is not built and
        // the presenter is not called; the choice waits in nType.
        if (mAdapter != null) {
            mPresenter.ChangeType(typeId);
        }
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_test_list_main;
    }

    @Override
    protected void initEventAndData() {
        RecyclerView rv = (RecyclerView) mView.findViewById(R.id.rv_test_list);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new TestListAdapter(mContext, mList);
        rv.setAdapter(mAdapter);
        // The full list is requested first and the stored type after it, so a type picked before
        // the view existed is not lost.
        mPresenter.getListData();
        if (nType != -1) {
            mPresenter.ChangeType(nType);
        }
    }

    @Override
    public void showContent(List<ListItemBean> list) {
        mList.clear();
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Errors are ignored, so the rows shown before stay as they are.
     */
    @Override
    public void showError(String msg) {
    }
}
