package com.garrovo.pgw.sdk.android.proguard;

import android.util.Log;

/**
 * Writes each message to logcat under the tag "PGWSDK".
 */
final class AndroidLogger implements Logging.Logger {
    @Override
    public void log(String message) {
        Log.d("PGWSDK", message);
    }
}
