// Stand-in for com.hjq.permissions.permission.PermissionLists (XXPermissions library, not served
// by any registry), written from this project's callers: the permissions the app checks.
package com.hjq.permissions.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.ContextCompat;

import com.hjq.permissions.permission.base.IPermission;

public final class PermissionLists {

    private static final Perm WRITE_STORAGE = new Perm(Manifest.permission.WRITE_EXTERNAL_STORAGE, 1,
            Build.VERSION_CODES.Q, null);
    private static final Perm MANAGE_STORAGE = new Perm(Manifest.permission.MANAGE_EXTERNAL_STORAGE,
            Build.VERSION_CODES.R, Integer.MAX_VALUE, WRITE_STORAGE);
    private static final Perm WRITE_EXERCISE = new Perm("android.permission.health.WRITE_EXERCISE",
            Build.VERSION_CODES.UPSIDE_DOWN_CAKE, Integer.MAX_VALUE, null);

    /** Writing to shared storage; from Android 10 on no app needs it, so it counts as granted. */
    public static IPermission getWriteExternalStoragePermission() {
        return WRITE_STORAGE;
    }

    /** All-files access (Android 11+, granted on a settings page); before Android 11 the write permission. */
    public static IPermission getManageExternalStoragePermission() {
        return MANAGE_STORAGE;
    }

    /** The Health Connect exercise-write permission (Android 14+). */
    public static IPermission getWriteExercisePermission() {
        return WRITE_EXERCISE;
    }

    private static final class Perm implements IPermission {
        private final String name;
        private final int fromSdk, grantedFromSdk;
        private final Perm before;

        /** Exists from fromSdk (before it, {@code before} stands for it, or none: granted); granted by default from grantedFromSdk. */
        Perm(String name, int fromSdk, int grantedFromSdk, Perm before) {
            this.name = name;
            this.fromSdk = fromSdk;
            this.grantedFromSdk = grantedFromSdk;
            this.before = before;
        }

        /** The permission that stands for this one on the running Android version. */
        @Override
        public String getPermissionName() {
            Perm e = effective();
            return e != null ? e.name : name;
        }

        @Override
        public boolean isSpecial() {
            return Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(getPermissionName());
        }

        @Override
        public boolean isGranted(Context context) {
            int sdk = Build.VERSION.SDK_INT;
            if (sdk < fromSdk) return before == null || before.isGranted(context);
            if (sdk >= grantedFromSdk) return true;
            if (isSpecial()) return Environment.isExternalStorageManager();
            return ContextCompat.checkSelfPermission(context, name) == PackageManager.PERMISSION_GRANTED;
        }

        /** The permission to ask for on this Android version, or null when there is none. */
        Perm effective() {
            int sdk = Build.VERSION.SDK_INT;
            if (sdk < fromSdk) return before == null ? null : before.effective();
            return sdk >= grantedFromSdk ? null : this;
        }
    }
}
