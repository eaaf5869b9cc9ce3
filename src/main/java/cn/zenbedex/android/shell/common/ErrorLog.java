package cn.zenbedex.android.shell.common;

import android.util.Log;

/**
 * The SDK's error log: each entry is written under its type and the last one is kept.
 */
public final class ErrorLog {

    public enum Type {
        CRYPTO
    }

    private static volatile String last;

    private ErrorLog() {
    }

    public static void log(Type type, String message) {
        last = type + ": " + message;
        Log.w("ErrorLog", last);
    }

    public static String getLast() {
        return last;
    }
}
