/*
 * Downloads one image from a URL on a new background thread as soon as the loader is constructed.
 * It then posts the decoded Bitmap through a Handler, so the view is set on the thread that built
 * the loader. The view's tag guards against stale results: the bitmap is applied only if the tag
 * is null or still equals this loader's URL.
 */
package com.lm.client.ysw.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class UrlImageLoader {
    String url;
    ImageView img;
    /**
     * Created as a field initializer during construction, so it binds to the constructing thread's
     * Looper. Constructing the loader on a thread without a Looper throws.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            Object tag = img.getTag();
            // A view tagged with another URL has been reused for that one: this load no longer sets it.
            if (tag == null || tag.equals(url))
                img.setImageBitmap((Bitmap) msg.obj);
        }

    };

    public UrlImageLoader(ImageView iv, String u) {
        img = iv;
        url = u;
        // Both fields are assigned before the thread starts because run and handleMessage read
        // them.
        LoadImageByThread();
    }



    void LoadImageByThread(){
        Thread t = new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    //通过URL这个网络请求的对象的openStream这个方法来获取到输入流
                    InputStream is = new URL(url).openStream();
                    //BitmapFactory.decodeStream可以直接把输入流转换成Bitmap对象
                    Bitmap bitmap = BitmapFactory.decodeStream(is);
                    is.close();
                    //在非ui主线程中，想要更新ui,只能使用handler发送信息。
                    Message message = Message.obtain();
                    // decodeStream gives null for data that is not an image. That null is still
                    // posted, and setImageBitmap(null) then clears the view.
                    message.obj = bitmap;
                    if(handler!=null)
                        handler.sendMessage(message);
                } catch (MalformedURLException e) {
                    // Failures are only printed; nothing is posted, so the view keeps whatever it
                    // showed before.
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        };
        t.start();
    }
}
