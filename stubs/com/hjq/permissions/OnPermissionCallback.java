// Stand-in for com.hjq.permissions.OnPermissionCallback (XXPermissions library, not served by any
// registry), written from this project's callers: the answer to XXPermissions.request.
package com.hjq.permissions;

import com.hjq.permissions.permission.base.IPermission;

import java.util.List;

public interface OnPermissionCallback {
    void onResult(List<IPermission> grantedList, List<IPermission> deniedList);
}
