/*
 * Stand-in for com.huantansheng.easyphotos.utils.system.SystemUtils (EasyPhotos library, not served here), written
 * from its caller activitys/NewShowImageActivity.
 */
package com.huantansheng.easyphotos.utils.system;

import android.app.Activity;
import android.os.Build;
import android.view.View;

public class SystemUtils {
    private static final SystemUtils instance = new SystemUtils();

    public static SystemUtils getInstance() {
        return instance;
    }

    /** Dark (true) or light status bar icons; Android 6.0 and later. */
    public void setStatusDark(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
