/*
 * Single shared image engine for the photo picker: loadPhoto has Picasso load the Uri, resize it
 * to the ImageView's measured size with fit, and centre-crop it to fill the view.
 */
package com.alvenor.chartmaking.utils;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.huantansheng.easyphotos.engine.ImageEngine;
import com.squareup.picasso.Picasso;

/**
 * 相册的图片加载引擎（用 Picasso 加载）。
 */
public class GlideEngine implements ImageEngine {
    private static GlideEngine instance;

    private GlideEngine() {
    }

    public static GlideEngine getInstance() {
        if (instance == null) {
            instance = new GlideEngine();
        }
        return instance;
    }

    @Override
    public void loadPhoto(Context context, Uri uri, ImageView imageView) {
        Picasso.with(context).load(uri).fit().centerCrop().into(imageView);
    }
}
