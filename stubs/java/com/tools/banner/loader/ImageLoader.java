/*
 * Stand-in for the banner module's image-loader base (com.tools.banner): that module is not served
 * on Maven Central. A loader makes the ImageView for a banner page and shows a picture in it.
 */
package com.tools.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
