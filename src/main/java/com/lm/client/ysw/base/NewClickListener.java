package com.lm.client.ysw.base;

import android.view.MotionEvent;
import android.view.View;

/**
 * Tells a single tap from a double tap.
 */
public class NewClickListener implements View.OnTouchListener {

    public interface NewClickCallBack {
        void doubleClick();

        void oneClick();
    }

    private final NewClickCallBack mCallBack;

    public NewClickListener(NewClickCallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
