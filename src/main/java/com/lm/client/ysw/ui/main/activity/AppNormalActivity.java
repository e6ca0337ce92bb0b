/*
 * Base for plain screens: every instance adds itself to the app object in onCreate and removes
 * itself in onDestroy, so subclasses must call both super methods to keep that pairing.
 */
package com.lm.client.ysw.ui.main.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.lm.client.ysw.OnLineLearnApp;
import com.lm.client.ysw.tic.trtcdemo.activities.TICClassMainActivity;

/**
 * A plain screen without a presenter; it sets its own layout.
 */
public class AppNormalActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OnLineLearnApp.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OnLineLearnApp.getInstance().removeActivity(this);
    }

    /**
     * Static and only forwarding, so any activity can call it as setStatusBarColor(this, color).
     */
    public static void setStatusBarColor(Activity activity, int statusColor) {
        TICClassMainActivity.setStatusBarColor(activity, statusColor);
    }
}
