// Stand-in for com.hjq.permissions.XXPermissions (XXPermissions library, not served by any
// registry), written from this project's callers: checks permissions, and requests the missing
// ones (the system dialog, or the settings page for all-files access) through a headless
// fragment, then reports granted and denied ones to the callback.
package com.hjq.permissions;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.hjq.permissions.permission.base.IPermission;

import java.util.ArrayList;
import java.util.List;

public final class XXPermissions {
    private final Context context;
    private final List<IPermission> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public static boolean isGrantedPermission(Context context, IPermission permission) {
        return permission.isGranted(context);
    }

    public XXPermissions permission(IPermission permission) {
        permissions.add(permission);
        return this;
    }

    public void request(OnPermissionCallback callback) {
        boolean allGranted = true;
        for (IPermission p : permissions) allGranted &= p.isGranted(context);
        if (allGranted || !(context instanceof FragmentActivity)
                || ((FragmentActivity) context).getSupportFragmentManager().isStateSaved()) {
            report(context, permissions, callback);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = permissions;
        fragment.callback = callback;
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().add(fragment, null).commitNow();
    }

    static void report(Context context, List<IPermission> permissions, OnPermissionCallback callback) {
        List<IPermission> granted = new ArrayList<>(), denied = new ArrayList<>();
        for (IPermission p : permissions) (p.isGranted(context) ? granted : denied).add(p);
        if (callback != null) callback.onResult(granted, denied);
    }

    /** Asks for the missing runtime permissions, then for a missing special one, then reports. */
    public static final class RequestFragment extends Fragment {
        List<IPermission> permissions;
        OnPermissionCallback callback;
        private final ActivityResultLauncher<String[]> runtimeLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(), result -> askSpecial());
        private final ActivityResultLauncher<Intent> settingsLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), result -> finish());

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                // recreated by the system without its request: nothing to answer
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            List<String> names = new ArrayList<>();
            for (IPermission p : permissions) {
                if (!p.isSpecial() && !p.isGranted(requireContext())) names.add(p.getPermissionName());
            }
            if (names.isEmpty()) askSpecial();
            else runtimeLauncher.launch(names.toArray(new String[0]));
        }

        private void askSpecial() {
            for (IPermission p : permissions) {
                if (p.isSpecial() && !p.isGranted(requireContext())) {
                    // Any special permission gets the all-files-access settings page here; the
                    // library opens the settings page that belongs to each special permission.
                    Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                            Uri.parse("package:" + requireContext().getPackageName()));
                    try {
                        settingsLauncher.launch(intent);
                        return;
                    } catch (RuntimeException e) {
                        break;
                    }
                }
            }
            finish();
        }

        private void finish() {
            Context context = requireContext();
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            report(context, permissions, callback);
        }
    }
}
