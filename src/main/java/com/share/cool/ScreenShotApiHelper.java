/*
 * Static wrappers around platform calls that need a minimum API level; each carries RequiresApi,
 * so callers must check Build.VERSION.SDK_INT before calling.
 */
package com.share.cool;

import android.app.NotificationChannel;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Matrix;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.view.ActionMode;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentActivity;

import com.talviria.app.beautifulwords.MediaProjectionService;
import com.talviria.app.beautifulwords.util.SEditText;

public final class ScreenShotApiHelper {
    /**
     * Notification channels exist only from API 26.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static NotificationChannel createNotificationChannel(
            String channelId, CharSequence name, int importance) {

        return new NotificationChannel(channelId, name, importance);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public static ComponentName startForegroundService(FragmentActivity fragmentActivity, Intent value) {
        return fragmentActivity.startForegroundService(value);
    }

    /**
     * The Class-typed getSystemService overload is available from API 23.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static Object getSystemService(MediaProjectionService mediaProjectionService, Class<MediaProjectionManager> mediaProjectionManagerClass) {
        return mediaProjectionService.getSystemService(mediaProjectionManagerClass);
    }

    /**
     * transformMatrixToGlobal is public on views from API 29.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static void transformMatrixToGlobal(SEditText sEditText, Matrix mTempMatrix) {
        sEditText.transformMatrixToGlobal(mTempMatrix);
    }

    /**
     * The insertion action mode callback setter exists on text views from API 23.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static void setCustomInsertionActionModeCallback(SEditText sEditText, ActionMode.Callback callback) {
        sEditText.setCustomInsertionActionModeCallback(callback);
    }

}
