/*
 * Stand-in for ImageLoader of the banner library (com.youth.banner), which no registry here
 * serves: written from this app's calls.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Shows one banner page's image: path is the item given to Banner.setImages.
 */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
