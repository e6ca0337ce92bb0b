/*
 * Builds its icon and label in code: a vertical, centred column with an ImageView over a TextView.
 * Callers set both with setIvAndTv and can recolour only the label with setTvColor, as
 * MainActivity does to mark the current tab.
 */
package com.lm.client.ysw.ui.main.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A bottom-bar button: an icon over a label.
 */
public class ButtomBtn extends LinearLayout {

    private final ImageView iv;
    private final TextView tv;

    public ButtomBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Clickable, so the whole layout takes taps and pressed state, not only its children.
        setClickable(true);
        iv = new ImageView(context);
        tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        addView(iv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setIvAndTv(int drawableRes, String text) {
        iv.setImageResource(drawableRes);
        tv.setText(text);
    }

    public void setTvColor(int color) {
        tv.setTextColor(color);
    }
}
