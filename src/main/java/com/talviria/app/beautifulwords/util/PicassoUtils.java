package com.talviria.app.beautifulwords.util;

import android.content.Context;

import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;

public class PicassoUtils {

    static Picasso singleton;

    /**
     * The instance is built once and checked again under the lock. The context is used only on
     * that first call. Cache size is maxMemory/8 in bytes, e.g. 268435456 gives 33554432.
     */
    public static Picasso getCachePicasso(Context mContext) {
        if (singleton == null) {
            synchronized (PicassoUtils.class) {
                if (singleton == null) {
                    if (mContext == null) {
                        throw new IllegalStateException("context == null");
                    }

                    int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
                    int cacheSize = maxMemory / 8 * 1024;

                    Picasso.Builder builder = new Picasso.Builder(mContext);
                    builder.memoryCache(new LruCache(cacheSize));
                    singleton = builder.build();
                }
            }
        }

        return singleton;
    }
}
