/*
 * Stand-in for com.huantansheng.easyphotos.engine.ImageEngine (EasyPhotos library, not served here): the picture
 * loader Setting.imageEngine holds; adapter/MyPhotosAdapter calls loadPhoto, utils.GlideEngine implements it.
 */
package com.huantansheng.easyphotos.engine;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

public interface ImageEngine {
    void loadPhoto(Context context, Uri uri, ImageView imageView);
}
