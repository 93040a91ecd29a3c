/*
 * Keeps one shared map from URL to Bitmap and fills it on demand: a URL not yet in the map is
 * loaded through ImageLoader and stored.
 */
package com.alrarix.pro.config;

import android.graphics.Bitmap;

import com.alrarix.pro.network.ImageLoader;

import java.util.HashMap;
import java.util.Map;

public class BitmapCache {
    private static  BitmapCache instance    = new BitmapCache();
    private         Map         bitmaps     = new HashMap();

    private BitmapCache() { }

    public static BitmapCache getInstance() {
        return instance;
    }

    /**
     * Synchronized, so a second caller for the same URL waits rather than loading it again; a null
     * load result is not stored, so a later call tries again.
     */
    public synchronized Bitmap getBitmap(String url) {
        Bitmap bitmap;
        if(bitmaps.containsKey(url))
        {
            bitmap = (Bitmap)bitmaps.get(url);
        } else {
            bitmap = ImageLoader.getInstance().loadBitmap(url);
            if(bitmap != null)
                bitmaps.put(url, bitmap);
        }
        return bitmap;
    }
}
