/*
 * Lists ListItemBean rows in a RecyclerView. initEventAndData binds an adapter to a list this
 * fragment owns and asks the presenter for data, and showContent replaces that list's contents and
 * redraws. ChangeType forwards a class type and a course type to the presenter, and errors appear
 * as a toast.
 */
package com.lm.client.ysw.ui.classlist.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lm.client.ysw.R;
import com.lm.client.ysw.base.BaseFragment;
import com.lm.client.ysw.model.bean.ListItemBean;
import com.lm.client.ysw.presenter.UpgrateListPresenter;
import com.lm.client.ysw.presenter.contract.WechatContract;
import com.lm.client.ysw.ui.classlist.adapter.UpgrateListAdapter;
import com.lm.client.ysw.ui.main.activity.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The ability courses, filtered by the class tab the activity passes on; a row opens the course.
 */
public class UpgrateMainFragment extends BaseFragment<UpgrateListPresenter> implements WechatContract.View {

    /**
     * Final and shared with the adapter, so updates go through clear and addAll and never through
     * reassignment.
     */
    private final List<ListItemBean> mList = new ArrayList<>();
    private UpgrateListAdapter mAdapter;

    /**
     * Uses mPresenter directly, so the fragment must have been injected before this is called.
     */
    public void ChangeType(int classType, int courseType) {
        mPresenter.ChangeType(classType, courseType);
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_upgrate_main;
    }

    @Override
    protected void initEventAndData() {
        // The layout's root view is the RecyclerView itself, hence the cast of mView instead of a
        // lookup by id.
        RecyclerView rv = (RecyclerView) mView;
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new UpgrateListAdapter(mContext, mList);
        rv.setAdapter(mAdapter);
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
