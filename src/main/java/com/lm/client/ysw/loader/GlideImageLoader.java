/*
 * Adapts the banner's ImageLoader to Glide, passing the path object to Glide unchanged, so any
 * source type Glide accepts works.
 */
package com.lm.client.ysw.loader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.tools.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Binding to the application context keeps the request tied to the app's lifetime rather
        // than to an Activity.
        Glide.with(context.getApplicationContext())
                .load(path)
                .into(imageView);
    }
}
