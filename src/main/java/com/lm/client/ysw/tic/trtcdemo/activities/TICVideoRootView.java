package com.lm.client.ysw.tic.trtcdemo.activities;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * The classroom's video tiles: the local video and one tile per member with video.
 */
public class TICVideoRootView extends LinearLayout {

    public Handler mHandler;

    public TICVideoRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUserId(String userId) {
    }

    public TXCloudVideoView getCloudVideoViewByIndex(int index) {
        return null;
    }

    public TXCloudVideoView onMemberEnter(String userId) {
        return null;
    }

    public void onMemberLeave(String userId) {
    }

    public int GetVideoSize() {
        return 0;
    }

    public int GetVideoSize2() {
        return 0;
    }

    public void ResizeView(View view) {
    }
}
