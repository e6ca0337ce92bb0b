/*
 * Shows one picture: a non-empty "url" extra goes to UrlImageLoader, otherwise a non-empty "url2"
 * goes to UrlImageLoaderBase64; with neither, nothing is loaded.
 */
package com.lm.client.ysw.ui.main.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.lm.client.ysw.R;
import com.lm.client.ysw.loader.UrlImageLoader;
import com.lm.client.ysw.loader.UrlImageLoaderBase64;

/**
 * Shows an answer picture: the one at "url", or else the Base64 data image in "url2".
 */
public class ImagePlayActivity extends AppNormalActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_play);
        ImageView image = findViewById(R.id.iv_image_play);
        String url = getIntent().getStringExtra("url");
        String url2 = getIntent().getStringExtra("url2");
        // url wins when both are set; url2 is read only when url is null or empty.
        if (url != null && url.length() > 0) {
            new UrlImageLoader(image, url);
        } else if (url2 != null && url2.length() > 0) {
            new UrlImageLoaderBase64(image, url2);
        }
    }
}
