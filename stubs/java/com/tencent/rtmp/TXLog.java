/*
 * Stand-in for the TRTC SDK's log: the live video SDK cannot be had off a device and is not
 * rebuilt. Writes to the Android log.
 */
package com.tencent.rtmp;

import android.util.Log;

public class TXLog {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
