package com.lm.client.ysw;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    /**
     * The picture at the URL.
     */
    public static Bitmap getURLimage(String url) {
        return HttpClient.getBitmapFormUrl(url);
    }

    /**
     * Re-encodes the picture at srcPath as a JPEG of at most maxSize KB at destPath, lowering the
     * quality step by step; false when the picture cannot be read or written.
     */
    public static boolean compressBitmap(String srcPath, String destPath, float maxSize) {
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath);
        if (bitmap == null) {
            return false;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() / 1024f > maxSize && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        try (FileOutputStream fos = new FileOutputStream(destPath)) {
            out.writeTo(fos);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
