/*
 * Shows the source folders from SourcePresenter and, on a tap, a folder's items or the item
 * itself. Messages reach mHandler, which is given to the adapter, with arg1 the row position in
 * mList. What 3 opens a folder at the folder level, or starts checkbuy inside a folder; what 2
 * opens the item and what 1 shows the not-bought toast. mInFolder decides which meaning what 3
 * has, and showContent resets it.
 */
package com.lm.client.ysw.ui.classlist.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lm.client.ysw.R;
import com.lm.client.ysw.UserInfo;
import com.lm.client.ysw.base.BaseFragment;
import com.lm.client.ysw.model.bean.ListItemBean;
import com.lm.client.ysw.presenter.SourcePresenter;
import com.lm.client.ysw.presenter.contract.WechatContract;
import com.lm.client.ysw.ui.classlist.adapter.SourceAdapter;
import com.lm.client.ysw.ui.main.activity.FileDisplayActivity;
import com.lm.client.ysw.ui.main.activity.VideoPlayActivity;
import com.lm.client.ysw.ui.main.activity.util.UIUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The learning materials of the class tab: one folder row per source type; a folder shows its
 * items, and an item opens once checksourcebuy lets it (free or bought).
 */
public class SourceFragment extends BaseFragment<SourcePresenter> implements WechatContract.View {

    private final List<ListItemBean> mList = new ArrayList<>();
    private SourceAdapter mAdapter;
    /** True while the list shows one folder's items rather than the folders. */
    private boolean mInFolder;
    /**
     * -1 means no type set yet; SetFirstType may run before injection, so the value is kept here
     * and passed on in initEventAndData.
     */
    private int mFirstType = -1;

    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            // The row is read before what is checked, so every message, what 1 included, needs an
            // arg1 that is a valid index into the current mList.
            ListItemBean item = mList.get(msg.arg1);
            if (msg.what == 3 && !mInFolder) {
                showFolder(item);
            } else if (msg.what == 3) {
                try {
                    // Inside a folder the item is not opened here: checkbuy gets the row position,
                    // the item's ID and the user's name, password and session, and an IOException
                    // is only printed.
                    mAdapter.checkbuy(msg.arg1, "3", item.getID(), UserInfo.getInstance().getUserName(),
                            UserInfo.getInstance().getUserPsw(), String.valueOf(UserInfo.getInstance().getSession()));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (msg.what == 2) {
                open(item);
            } else if (msg.what == 1) {
                UIUtils.showToast("尚未购买该资料");
            }
        }
    };

    /**
     * With the presenter already injected, the type is applied at once; otherwise only mFirstType
     * keeps it for initEventAndData.
     */
    public void SetFirstType(int type) {
        mFirstType = type;
        if (mPresenter != null) {
            mPresenter.setFirstType(type);
            mPresenter.ChangeType(type);
        }
    }

    /**
     * Needs mPresenter to be injected already; unlike SetFirstType it does not check for null.
     */
    public void ChangeType(int type) {
        mPresenter.ChangeType(type);
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_source;
    }

    @Override
    protected void initEventAndData() {
        RecyclerView rv = (RecyclerView) mView;
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new SourceAdapter(mContext, mList, mHandler);
        rv.setAdapter(mAdapter);
        // The type is passed before getListData so that the first load already uses it.
        mPresenter.setFirstType(mFirstType);
        mPresenter.getListData();
    }

    @Override
    public void showContent(List<ListItemBean> list) {
        // Any list from the presenter is the folder level, so folder mode is left.
        mInFolder = false;
        mList.clear();
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    private void showFolder(ListItemBean folder) {
        mInFolder = true;
        mList.clear();
        // Items come from the presenter's full wxItemBeenList, not from mList; an item joins the
        // folder only when both class ID and type match, e.g. a folder with class 5 and type 2
        // takes only items with class 5 and type 2.
        for (ListItemBean item : mPresenter.wxItemBeenList) {
            if (item.getClassID() == folder.getClassID() && item.getType() == folder.getType()) {
                mList.add(item);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    private void open(ListItemBean item) {
        // Only a URL ending in exactly .mp4 goes to the video player, with empty remarks; any
        // other URL, even one ending in .MP4, goes to FileDisplayActivity.
        if (item.getUrl().endsWith(".mp4")) {
            Intent intent = new Intent(mContext, VideoPlayActivity.class);
            intent.putExtra("url", item.getUrl());
            intent.putExtra("name", item.getTitle());
            intent.putExtra("remarks", "");
            startActivity(intent);
        } else {
            FileDisplayActivity.show(mActivity, item.getUrl());
        }
    }

    @Override
    public void showError(String msg) {
        UIUtils.showToast(msg);
    }
}
