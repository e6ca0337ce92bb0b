/*
 * Lists rows from ClassListPresenter in a RecyclerView: initEventAndData wires the adapter to
 * mList and asks for data, which comes back through showContent (replaces rows) or showError
 * (toast).
 */
package com.lm.client.ysw.ui.classlist.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lm.client.ysw.R;
import com.lm.client.ysw.base.BaseFragment;
import com.lm.client.ysw.model.bean.ListItemBean;
import com.lm.client.ysw.presenter.ClassListPresenter;
import com.lm.client.ysw.presenter.contract.WechatContract;
import com.lm.client.ysw.ui.classlist.adapter.ClassListAdapter;
import com.lm.client.ysw.ui.main.activity.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The live courses; a row opens the course.
 */
public class ClassListMainFragment extends BaseFragment<ClassListPresenter> implements WechatContract.View {

    /**
     * The adapter holds this same list object, so it is cleared and refilled in place and never
     * reassigned.
     */
    private final List<ListItemBean> mList = new ArrayList<>();
    private ClassListAdapter mAdapter;

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_class_list_main;
    }

    @Override
    protected void initEventAndData() {
        // The layout's root view itself is cast, so fragment_class_list_main must have a
        // RecyclerView as its root or the cast throws.
        RecyclerView rv = (RecyclerView) mView;
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new ClassListAdapter(mContext, mList);
        rv.setAdapter(mAdapter);
        // Data is requested only after mAdapter exists, because showContent calls
        // notifyDataSetChanged on it.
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
