/*
 * Image loading listener that fades a loaded image in over 500 ms the first time its URI finishes
 * loading, and shows it without animation after that.
 */
package com.ixrelin.batchu.util;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class FadeInDisplayListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
    /**
     * Static, so the URIs already faded in are shared by all instances for the life of the
     * process; the list only grows.
     */
    final static List shownUris = Collections
            .synchronizedList(new LinkedList());

    /**
     * Fade in when complete
     */
    @Override
    public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
        if (bitmap != null) {
            ImageView imageView = (ImageView) view;
            boolean firstDisplay = !shownUris.contains(uri);
            if (firstDisplay) {
                com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(imageView, 500);
                shownUris.add(uri);
            }
        }
    }

}
