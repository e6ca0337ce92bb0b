package com.lm.client.ysw.util;

import android.view.View;

public class ViewFindUtils {

    /**
     * The view with this id under root, typed as the caller needs it.
     */
    public static <T extends View> T find(View root, int id) {
        return root.findViewById(id);
    }
}
