/*
 * Stand-in for com.huantansheng.easyphotos.setting.Setting (EasyPhotos library, not served here), written from its
 * callers (adapter/MyPhotosAdapter, activitys/NewShowImageActivity): the album's shared settings.
 */
package com.huantansheng.easyphotos.setting;

import com.huantansheng.easyphotos.engine.ImageEngine;

public class Setting {
    public static ImageEngine imageEngine = null;
    public static boolean isShowCamera = false;

    /** This album shows no ad tile. */
    public static boolean hasPhotosAd() {
        return false;
    }

    /** A camera tile, when shown, sits first (top left). */
    public static boolean isBottomRightCamera() {
        return false;
    }
}
