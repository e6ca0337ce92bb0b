/*
 * Stand-in for Fresco's SimpleDraweeView. Tried with the served com.facebook.fresco 1.13.0 under
 * Robolectric (x86): Fresco.initialize fails in SoLoader (no native library folder); with one
 * faked, the pipeline cannot load libimagepipeline.so and the request never ends; with Java-heap
 * buffers instead, decoding fails under Robolectric's default graphics; only native graphics mode
 * shows the picture, which the tests cannot rely on for Arm and x86 alike. So this is an
 * ImageView whose setImageURI fetches an http(s) picture over HttpURLConnection on a background
 * thread and shows it on the main thread; other URIs (file, content, resource) are shown as
 * ImageView shows them.
 */
package com.facebook.drawee.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class SimpleDraweeView extends ImageView {

    private Uri uri;

    public SimpleDraweeView(Context context) {
        super(context);
    }

    @Override
    public void setImageURI(final Uri uri) {
        this.uri = uri;
        String scheme = uri == null ? null : uri.getScheme();
        if (!"http".equals(scheme) && !"https".equals(scheme)) {
            super.setImageURI(uri);
            return;
        }
        setImageDrawable(null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = fetch(uri);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // A later setImageURI wins over a load still under way.
                        if (bitmap != null && uri.equals(SimpleDraweeView.this.uri)) {
                            setImageBitmap(bitmap);
                        }
                    }
                });
            }
        }, "drawee-fetch").start();
    }

    private static Bitmap fetch(Uri uri) {
        try {
            HttpURLConnection con = (HttpURLConnection) new URL(uri.toString()).openConnection();
            try {
                InputStream in = con.getInputStream();
                try {
                    return BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            } finally {
                con.disconnect();
            }
        } catch (IOException e) {
            Log.w("SimpleDraweeView", "cannot load " + uri + ": " + e);
            return null;
        }
    }
}
