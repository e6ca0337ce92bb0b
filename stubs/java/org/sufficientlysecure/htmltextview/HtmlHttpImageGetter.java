/*
 * Stand-in for html-textview's HtmlHttpImageGetter: the library is not served on Maven Central.
 * Each <img> gets an empty drawable at once; its picture is fetched over HTTP (HttpURLConnection)
 * on a background thread, then set into that drawable on the main thread and the text laid out
 * again. A relative src is resolved against baseUrl; with matchParentWidth the picture is scaled
 * to the TextView's width.
 */
package org.sufficientlysecure.htmltextview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.Log;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HtmlHttpImageGetter implements Html.ImageGetter {

    private final TextView container;
    private final String baseUrl;
    private final boolean matchParentWidth;

    public HtmlHttpImageGetter(TextView textView) {
        this(textView, null, false);
    }

    public HtmlHttpImageGetter(TextView textView, String baseUrl, boolean matchParentWidth) {
        this.container = textView;
        this.baseUrl = baseUrl;
        this.matchParentWidth = matchParentWidth;
    }

    @Override
    public Drawable getDrawable(final String source) {
        final UrlDrawable drawable = new UrlDrawable();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = fetch(source);
                if (bitmap == null) {
                    return;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        show(drawable, bitmap);
                    }
                });
            }
        }, "html-image").start();
        return drawable;
    }

    private Bitmap fetch(String source) {
        try {
            URL url = baseUrl == null ? new URL(source) : new URL(new URL(baseUrl), source);
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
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
            Log.w("HtmlHttpImageGetter", "cannot load " + source + ": " + e);
            return null;
        }
    }

    private void show(UrlDrawable drawable, Bitmap bitmap) {
        BitmapDrawable picture = new BitmapDrawable(container.getResources(), bitmap);
        int width = picture.getIntrinsicWidth();
        int height = picture.getIntrinsicHeight();
        int available = container.getWidth() - container.getPaddingLeft() - container.getPaddingRight();
        if (matchParentWidth && available > 0 && width > 0) {
            height = height * available / width;
            width = available;
        }
        picture.setBounds(0, 0, width, height);
        drawable.setBounds(0, 0, width, height);
        drawable.picture = picture;
        container.setText(container.getText());
    }

    /** The drawable handed to the text: empty until its picture arrives, then draws it. */
    static class UrlDrawable extends BitmapDrawable {
        Drawable picture;

        @Override
        public void draw(Canvas canvas) {
            if (picture != null) {
                picture.draw(canvas);
            }
        }
    }
}
