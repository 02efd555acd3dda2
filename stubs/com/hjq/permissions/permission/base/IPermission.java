// Stand-in for com.hjq.permissions.permission.base.IPermission (XXPermissions library, not served
// by any registry), written from this project's callers: one Android permission that
// XXPermissions can check and request.
package com.hjq.permissions.permission.base;

import android.content.Context;

public interface IPermission {
    /** The Android permission name, e.g. android.permission.WRITE_EXTERNAL_STORAGE. */
    String getPermissionName();

    /** Whether the app holds it; one that this Android version lacks or grants by default counts as held. */
    boolean isGranted(Context context);

    /** A special permission is granted on a settings page, not through the runtime dialog. */
    boolean isSpecial();
}
