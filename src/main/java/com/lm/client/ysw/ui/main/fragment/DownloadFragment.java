/*
 * Shows the stored downloads from DownloadPresenter in a RecyclerView driven by DownloadAdapter,
 * which receives the shared list, transferManager and mHandler. The adapter reports progress,
 * start and end through mHandler. Progress is written into the row's bean, saved through the
 * presenter and redrawn for that row alone. A long press on a row asks to delete it; the presenter
 * then deletes and reloads, which refills mList through showContent.
 */
package com.lm.client.ysw.ui.main.fragment;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lm.client.ysw.model.bean.RealmDownloadBean;
import com.lm.client.ysw.presenter.DownloadPresenter;
import com.lm.client.ysw.presenter.contract.DownloadContract;
import com.lm.client.ysw.ui.main.activity.util.UIUtils;
import com.lm.client.ysw.ui.main.adapter.DownloadAdapter;
import com.tencent.cos.xml.transfer.TransferManager;
import com.lm.client.ysw.R;
import com.lm.client.ysw.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的下载: the stored downloads; a row downloads or plays its video, a long press removes it.
 */
public class DownloadFragment extends BaseFragment<DownloadPresenter> implements DownloadContract.View {


    /**
     * Handed to the adapter in initEventAndData, so it has to be set before that runs.
     */
    public TransferManager transferManager;

    private RecyclerView rvDownload;
    private final List<RealmDownloadBean> mList = new ArrayList<>();
    private DownloadAdapter mAdapter;

    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // For progress, arg1 is the row index in mList and arg2 the new progress value. With
            // arg1 2 and arg2 40, the third bean is set to 40, 40 is saved under its id, and only
            // row 2 is redrawn.
            if (msg.what == DownloadAdapter.TYPE_MESSAGE_PROGRESS) {
                RealmDownloadBean bean = mList.get(msg.arg1);
                bean.sethasdownload(msg.arg2);
                mPresenter.changeDownPercent(bean.getId(), msg.arg2);
                mAdapter.notifyItemChanged(msg.arg1);
            } else if (msg.what == DownloadAdapter.TYPE_MESSAGE_STATES && msg.arg2 == 0) {
                UIUtils.showToast("开始下载 " + msg.obj);
            } else if (msg.what == DownloadAdapter.TYPE_MESSAGE_END) {
                UIUtils.showToast(msg.obj + (msg.arg2 == 0 ? " 下载完成" : " 下载失败"));
            }
        }
    };

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_download;
    }

    @Override
    protected void initEventAndData() {
        mAdapter = new DownloadAdapter(mContext, mList);
        mAdapter.transferManager = transferManager;
        mAdapter.mHandler = mHandler;
        rvDownload = (RecyclerView) mView.findViewById(R.id.rv_download);
        rvDownload.setLayoutManager(new LinearLayoutManager(mContext));
        rvDownload.setAdapter(mAdapter);
        rvDownload.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // The listener is set each time a row view attaches, and the adapter position is
                // read at press time. A recycled view therefore maps to the bean it currently
                // shows.
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        confirmDelete(mList.get(rvDownload.getChildAdapterPosition(v)));
                        return true;
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
        mPresenter.getDownloadData();
    }

    private void confirmDelete(final RealmDownloadBean bean) {
        new AlertDialog.Builder(mContext)
                .setMessage("删除下载记录 " + bean.getTitle() + "?")
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPresenter.deleteDownloadData(bean.getId());
                        // Reloads after deleting, so showContent replaces mList and the removed
                        // row disappears.
                        mPresenter.getDownloadData();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    public void showContent(List<RealmDownloadBean> list) {
        // mList is final and shared with the adapter, so it is refilled in place rather than
        // replaced.
        mList.clear();
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showError(String msg) {
    }
}
