/*
 * Shows the activity_set layout and nothing more; any further behaviour comes from the layout or
 * AppNormalActivity.
 */
package com.lm.client.ysw.ui.main.activity;

import android.os.Bundle;

import com.lm.client.ysw.R;

public class SetActivity extends AppNormalActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
    }
}
