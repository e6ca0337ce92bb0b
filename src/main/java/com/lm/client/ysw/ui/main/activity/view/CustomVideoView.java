package com.lm.client.ysw.ui.main.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * The lesson player: a VideoView that takes the size its layout gives it, so that the screen can
 * switch between portrait and full screen.
 */
public class CustomVideoView extends VideoView {

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }
}
