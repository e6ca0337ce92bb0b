package com.lm.client.ysw.ui.main.activity.util;

import android.widget.Toast;

import com.lm.client.ysw.OnLineLearnApp;

/**
 * Small UI helpers usable from any thread's caller on the main thread.
 */
public class UIUtils {

    public static void showToast(String text) {
        Toast.makeText(OnLineLearnApp.getInstance(), text, Toast.LENGTH_SHORT).show();
    }
}
