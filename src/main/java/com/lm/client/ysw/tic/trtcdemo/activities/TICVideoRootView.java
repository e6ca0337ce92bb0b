package com.lm.client.ysw.tic.trtcdemo.activities;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.lm.client.ysw.base.NewClickListener;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * The classroom's video tiles: the local video (index 0) and one tile per member with video, each
 * known by its tile id. A double tap on a tile asks the handler (what 0, obj the tile) for full
 * screen; NotifyVideoSize asks it (what 1) to show or hide the tiles by GetVideoSize.
 */
public class TICVideoRootView extends LinearLayout {

    public Handler mHandler;
    private String mUserId;

    public TICVideoRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        addTile(null);
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public TXCloudVideoView getCloudVideoViewByIndex(int index) {
        return (TXCloudVideoView) getChildAt(index);
    }

    /** The tile of this id, added when new. */
    public TXCloudVideoView onMemberEnter(String userId) {
        TXCloudVideoView view = find(userId);
        return view != null ? view : addTile(userId);
    }

    public void onMemberLeave(String userId) {
        TXCloudVideoView view = find(userId);
        if (view != null && view != getChildAt(0)) {
            removeView(view);
        }
    }

    /** The number of members' tiles. */
    public int GetVideoSize() {
        return getChildCount() - 1;
    }

    public int NotifyVideoSize() {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(1);
        }
        return GetVideoSize();
    }

    /** Shows only this tile, or all of them again for null. */
    public void ResizeView(View view) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(view == null || child == view ? VISIBLE : GONE);
        }
    }

    private TXCloudVideoView find(String userId) {
        for (int i = 1; i < getChildCount(); i++) {
            TXCloudVideoView view = (TXCloudVideoView) getChildAt(i);
            if (userId.equals(view.getUserId())) {
                return view;
            }
        }
        return null;
    }

    private TXCloudVideoView addTile(String userId) {
        final TXCloudVideoView view = new TXCloudVideoView(getContext());
        view.setUserId(userId);
        view.setBackgroundColor(0xFF202020);
        view.setOnTouchListener(new NewClickListener(new NewClickListener.NewClickCallBack() {
            @Override
            public void doubleClick() {
                if (mHandler != null) {
                    mHandler.sendMessage(Message.obtain(mHandler, 0, view));
                }
            }

            @Override
            public void oneClick() {
            }
        }));
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        return view;
    }
}
