package com.lm.client.ysw.tic.trtcdemo.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.lm.client.ysw.tic.core.TICManager;

/**
 * The classroom screens' base: the user, the room and the classroom manager, and a log.
 */
public class TICBaseActvity extends AppCompatActivity {

    protected TICManager mTicManager;
    protected String mUserID;
    protected String mUserSig;
    protected int mRoomId;
    protected TextView tvLog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTicManager = new TICManager();
    }

    protected void postToast(String msg) {
        postToast(msg, false);
    }

    protected void postToast(String msg, boolean showToast) {
    }

    public void onTICForceOffline() {
    }
}
