/*
 * Stand-in for multiline-collapsingtoolbar's CollapsingToolbarLayout: the library is not served on
 * Maven Central. It is the design library's CollapsingToolbarLayout (a long title is not wrapped
 * over several lines).
 */
package net.opacapp.multilinecollapsingtoolbar;

import android.content.Context;
import android.util.AttributeSet;

public class CollapsingToolbarLayout extends android.support.design.widget.CollapsingToolbarLayout {

    public CollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
