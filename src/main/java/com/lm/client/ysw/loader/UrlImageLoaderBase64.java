/*
 * Decodes an image held as a Base64 string, optionally preceded by a data URI header, on a new
 * background thread started by the constructor. It posts the Bitmap through a Handler so the view
 * is set on the constructing thread. Unlike UrlImageLoader there is no tag check, so the result is
 * applied even if the view has since been reused for another item.
 */
package com.lm.client.ysw.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.widget.ImageView;

public class UrlImageLoaderBase64 {
    String base64image;
    ImageView img;
    /**
     * Bound to the Looper of the thread that constructs the loader. That thread must have one, or
     * construction throws.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            img.setImageBitmap((Bitmap) msg.obj);
        }

    };

    public UrlImageLoaderBase64(ImageView iv, String base64image) {
        img = iv;
        // The string is stored before the thread starts because run reads it, and run later
        // overwrites it with the stripped form.
        this.base64image = base64image;
        LoadImageByThread();
    }



    void LoadImageByThread(){
        Thread t = new Thread() {
            @Override
            public void run() {
                super.run();
                // Null strings and strings of ten characters or fewer are logged and dropped, and
                // the view stays unchanged. Without a comma, indexOf gives -1 and substring(0)
                // keeps the whole string. For example, "data:image/png;base64,AAAA" becomes
                // "AAAA".
                if (base64image==null || base64image.length() <= 10) { Log.e("11", "900");return; }

                // 去掉 data URI 前缀，只保留 Base64 数据
                base64image=base64image.substring(base64image.indexOf(",")+1);
                // Base64.decode throws IllegalArgumentException on bad input: it is caught here and
                // the view is left untouched, as for a string that is too short.
                byte[] bs;
                try {
                    bs = Base64.decode(base64image, Base64.DEFAULT);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    return;
                }
                //BitmapFactory.decodeByteArray可以直接把字节数组转换成Bitmap对象
                Bitmap bitmap = BitmapFactory.decodeByteArray(bs, 0, bs.length);
                //在非ui主线程中，想要更新ui,只能使用handler发送信息。
                Message message = Message.obtain();
                // decodeByteArray gives null for bytes that are not an image. The null is still
                // posted and clears the view.
                message.obj = bitmap;
                if (handler != null)
                    handler.sendMessage(message);
            }

        };
        t.start();
    }
}
