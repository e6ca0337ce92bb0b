/*
 * Stand-in for Fresco's SimpleDraweeView. Fresco's image pipeline by default keeps fetched bytes in
 * native memory through its own native libraries (loaded with SoLoader); those are built for
 * Android's ABIs and do not load on the JVM that runs the app under Robolectric, so the served
 * package cannot be used there. This is an ImageView whose setImageURI fetches an http(s) picture
 * over HttpURLConnection on a background thread and shows it on the main thread; other URIs (file,
 * content, resource) are shown as ImageView shows them.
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
