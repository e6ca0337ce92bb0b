package com.lm.client.ysw.ui.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lm.client.ysw.R;

public class FileDisplayActivity extends AppNormalActivity {

    public static void show(Activity context, String url) {
        Intent intent = new Intent(context, FileDisplayActivity.class);
        intent.putExtra("path", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_display);
    }
}
