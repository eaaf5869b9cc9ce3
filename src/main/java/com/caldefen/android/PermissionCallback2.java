/*
 * Forwards permission results and errors to the registered permission callback, passing null for
 * the missing half of the pair. With no callback registered, errors go to VGuardCore.reportStatus
 * and results go to VGuardCore.handlePermissionResponse.
 */
package com.caldefen.android;

import com.caldefen.android.support.permission.PermissionResponse;
import com.caldefen.android.support.permission.PermissionResultCallback;

public final class PermissionCallback2 implements PermissionResultCallback {

    @Override
    public final void onError(final String reply) {
        if (VGuardCore.getPermissionCallback() != null) {
            VGuardCore.getPermissionCallback().onPermissionResult(null, reply);
        } else {
            VGuardCore.reportStatus(reply);
        }
    }

    @Override
    public final void onResult(final PermissionResponse reply) {
        if (VGuardCore.getPermissionCallback() != null) {
            VGuardCore.getPermissionCallback().onPermissionResult(reply, null);
        } else {
            VGuardCore.handlePermissionResponse(reply);
        }
    }
}
