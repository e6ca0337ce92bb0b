package com.lm.client.ysw.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The loading indicator of the list screens.
 */
public class ProgressImageView extends ImageView {

    public ProgressImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
