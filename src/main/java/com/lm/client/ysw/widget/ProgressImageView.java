package com.lm.client.ysw.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The loading indicator of the list screens: shown while a load runs, hidden when it ends.
 */
public class ProgressImageView extends ImageView {

    public ProgressImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        setVisibility(VISIBLE);
    }

    public void stop() {
        setVisibility(GONE);
    }
}
