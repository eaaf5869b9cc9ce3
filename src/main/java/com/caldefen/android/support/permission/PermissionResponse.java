package com.caldefen.android.support.permission;

/**
 * The outcome of a permission request: granted only when every requested permission is.
 */
public class PermissionResponse {

    private final boolean granted;

    public PermissionResponse(boolean granted) {
        this.granted = granted;
    }

    public boolean isGranted() {
        return granted;
    }
}
