package com.caldefen.android.support.permission;

/**
 * Told the outcome of a {@link VGuardPermissionManager#requestPermission} call.
 */
public interface PermissionResultCallback {
    void onResult(PermissionResponse permissionResponse);

    void onError(String message);
}
