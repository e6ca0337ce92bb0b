package com.lm.client.ysw.tic.trtcdemo.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;
import android.widget.Toast;

import com.lm.client.ysw.tic.core.TICManager;

/**
 * The classroom screens' base: the user, the room and the classroom manager, and a log.
 */
public class TICBaseActvity extends AppCompatActivity implements TICManager.TICIMStatusListener {

    protected TICManager mTicManager;
    protected String mUserID;
    protected String mUserSig;
    protected int mRoomId;
    protected TextView tvLog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTicManager = new TICManager(this);
        mTicManager.addIMStatusListener(this);
    }

    @Override
    protected void onDestroy() {
        mTicManager.removeIMStatusListener(this);
        super.onDestroy();
    }

    protected void postToast(String msg) {
        postToast(msg, false);
    }

    /** Adds the line to the log on the UI thread; a toast shows it too when asked or while there is no log yet. */
    protected void postToast(final String msg, final boolean showToast) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (tvLog != null) {
                    tvLog.append(msg + "\n");
                }
                if (showToast || tvLog == null) {
                    Toast.makeText(TICBaseActvity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onTICForceOffline() {
        postToast("帐号被踢下线");
    }
}
