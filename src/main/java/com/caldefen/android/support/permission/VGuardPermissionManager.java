package com.caldefen.android.support.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Checks the runtime permissions V-Guard needs and tells the callback whether they are all held.
 */
public final class VGuardPermissionManager {

    private VGuardPermissionManager() {
    }

    public static void requestPermission(Context context, String[] permissions, PermissionResultCallback callback) {
        if (context == null || permissions == null) {
            callback.onError("no context or permissions");
            return;
        }
        boolean granted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        callback.onResult(new PermissionResponse(granted));
    }
}
