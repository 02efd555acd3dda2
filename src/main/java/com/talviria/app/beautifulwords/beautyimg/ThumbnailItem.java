package com.talviria.app.beautifulwords.beautyimg;

import android.graphics.Bitmap;

/** 一张缩略图：resourceId 大于 0 时用资源图，否则用 image。 */
public class ThumbnailItem {
    public Bitmap image;
    public int resourceId;
}
