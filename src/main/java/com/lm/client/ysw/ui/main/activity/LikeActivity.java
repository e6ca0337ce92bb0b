/*
 * Adds a LikeFragment to its container when created, and closes when the back arrow is tapped.
 */
package com.lm.client.ysw.ui.main.activity;

import android.os.Bundle;
import android.view.View;

import com.lm.client.ysw.R;
import com.lm.client.ysw.ui.main.fragment.LikeFragment;

/**
 * My favourites: hosts LikeFragment.
 */
public class LikeActivity extends AppNormalActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_like);
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_likecontainer, new LikeFragment()).commit();
        // finish closes only this screen, returning to whichever screen started it.
        findViewById(R.id.iv_loginactivity_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
