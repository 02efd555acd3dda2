/*
 * Stand-in for com.huantansheng.easyphotos.utils.Color.ColorUtils (EasyPhotos library, not served here), written
 * from its caller activitys/NewShowImageActivity.
 */
package com.huantansheng.easyphotos.utils.Color;

import android.graphics.Color;

public class ColorUtils {
    /** True for a light colour (grey level 192 or more), on which dark status bar icons are needed. */
    public static boolean isWhiteColor(int color) {
        double grey = Color.red(color) * 0.299 + Color.green(color) * 0.587 + Color.blue(color) * 0.114;
        return grey >= 192;
    }
}
