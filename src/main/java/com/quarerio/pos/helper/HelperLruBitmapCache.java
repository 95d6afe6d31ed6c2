package com.quarerio.pos.helper;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Memory cache of the images Volley's ImageLoader fetched, sized to an eighth of the memory the
 * app may use.
 */
public class HelperLruBitmapCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

    public HelperLruBitmapCache() {
        this(getDefaultLruCacheSize());
    }

    public HelperLruBitmapCache(int sizeInKiloBytes) {
        super(sizeInKiloBytes);
    }

    private static int getDefaultLruCacheSize() {
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        return maxMemory / 8;
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return value.getRowBytes() * value.getHeight() / 1024;
    }

    @Override
    public Bitmap getBitmap(String url) {
        return get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }
}
