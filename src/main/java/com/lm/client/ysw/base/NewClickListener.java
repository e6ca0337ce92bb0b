package com.lm.client.ysw.base;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Tells a single tap from a double tap: a second tap within the double-tap time is a double tap,
 * else the tap is a single one once that time has passed.
 */
public class NewClickListener implements View.OnTouchListener {

    public interface NewClickCallBack {
        void doubleClick();

        void oneClick();
    }

    private final NewClickCallBack mCallBack;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final int mTimeout = ViewConfiguration.getDoubleTapTimeout();
    private boolean mPending;
    private long mLastTapTime;
    private final Runnable mOneClick = new Runnable() {
        @Override
        public void run() {
            mPending = false;
            mCallBack.oneClick();
        }
    };

    public NewClickListener(NewClickCallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            if (mPending && event.getEventTime() - mLastTapTime <= mTimeout) {
                mHandler.removeCallbacks(mOneClick);
                mPending = false;
                mCallBack.doubleClick();
            } else {
                mPending = true;
                mLastTapTime = event.getEventTime();
                mHandler.postDelayed(mOneClick, mTimeout);
            }
        }
        return true;
    }
}
