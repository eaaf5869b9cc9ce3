package com.garrovo.pgw.sdk.android.helper;

import android.util.Log;

/**
 * The SDK's log switch, set from PGWSDKParams.isLog when the SDK is initialized.
 */
public final class LogHelper {
    public static boolean enabled;

    private LogHelper() {
    }

    /**
     * Logs an error when logging is on.
     */
    public static void e(String tag, String message) {
        if (enabled) {
            Log.e(tag, message);
        }
    }
}
