/*
 * Filters the requested permissions down to those still denied and stores the callback, rationale
 * and activity in static fields. It then asks the system under one request code, showing an
 * explanatory dialog first when the system says one is due. onRequestPermissionsResult reads back
 * that stored state, clears it, and runs the callback only if every result is granted. Only one
 * request can be pending at a time.
 */
package com.talviria.app.beautifulwords.my;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限：requestPermissionsInActivity 申请权限，全部授予后执行 onGranted；
 * 界面的 onRequestPermissionsResult 先交给这里处理。空的权限名（新系统上不需要的权限）跳过。
 */
public class MyPermissionUtil {
    /**
     * A fixed request code lets onRequestPermissionsResult tell this utility's results apart from
     * the host's other requests.
     */
    private static final int REQUEST_CODE = 0x5A01;

    /**
     * Pending state for the one outstanding request; a new request made before the result arrives
     * replaces it.
     */
    private static Runnable pendingGranted;
    private static String pendingRationale;
    private static Activity pendingActivity;

    public static void requestPermissionsInActivity(final Activity activity, String[] permissions, String rationale,
                                                    Runnable onGranted) {
        final List<String> missing = new ArrayList<>();
        boolean showRationale = false;
        for (String p : permissions) {
            if (p != null && !p.isEmpty()
                    && ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
                // One permission that wants a rationale is enough to show the dialog for the whole
                // batch.
                showRationale |= ActivityCompat.shouldShowRequestPermissionRationale(activity, p);
            }
        }
        // Nothing to ask for: the callback runs synchronously and no state is stored.
        if (missing.isEmpty()) {
            if (onGranted != null) {
                onGranted.run();
            }
            return;
        }
        pendingGranted = onGranted;
        pendingRationale = rationale;
        pendingActivity = activity;
        if (showRationale && rationale != null && !rationale.isEmpty()) {
            // 之前拒绝过：先说明用途，确定后再申请
            new AlertDialog.Builder(activity)
                    .setMessage(rationale)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> request(activity, missing))
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> clear())
                    .show();
        } else {
            request(activity, missing);
        }
    }

    /** 处理了本工具申请的结果时为 true */
    public static boolean onRequestPermissionsResult(int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return false;
        }
        // An empty result array, as delivered when the request is interrupted, counts as denied.
        boolean granted = grantResults != null && grantResults.length > 0;
        if (granted) {
            for (int r : grantResults) {
                if (r != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
        }
        Runnable onGranted = pendingGranted;
        String rationale = pendingRationale;
        Activity activity = pendingActivity;
        // Cleared before the callback runs, so a callback that starts a new request keeps its own
        // pending state.
        clear();
        if (granted) {
            if (onGranted != null) {
                onGranted.run();
            }
        } else if (activity != null && rationale != null && !rationale.isEmpty()) {
            Toast.makeText(activity, rationale, Toast.LENGTH_LONG).show();
        }
        // Returns true even on denial, because the request code matched.
        return true;
    }

    private static void request(Activity activity, List<String> permissions) {
        ActivityCompat.requestPermissions(activity, permissions.toArray(new String[0]), REQUEST_CODE);
    }

    private static void clear() {
        pendingGranted = null;
        pendingRationale = null;
        pendingActivity = null;
    }
}
