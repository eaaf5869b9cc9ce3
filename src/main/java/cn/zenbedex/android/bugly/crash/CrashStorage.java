package cn.zenbedex.android.bugly.crash;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * Where crash reports are kept: one folder per app id under the files folder, one file per crash,
 * named by the time it was written ("<millis>.log").
 */
final class CrashStorage {

    private static final String DIR = "crash";
    private static final String SUFFIX = ".log";

    private CrashStorage() {
    }

    static File prepareDir(Context context) {
        File dir = new File(context.getFilesDir(), DIR);
        dir.mkdirs();
        return dir;
    }

    static File prepareDir(Context context, String appId) throws IOException {
        File dir = new File(prepareDir(context), appId);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        return dir;
    }

    static File getCrashFile(Context context, String appId) throws IOException {
        return new File(prepareDir(context, appId), System.currentTimeMillis() + SUFFIX);
    }

    /** The time in a crash file's name; 0 for a name that holds none. */
    static long parseTimestamp(String name) {
        int end = name.endsWith(SUFFIX) ? name.length() - SUFFIX.length() : name.length();
        try {
            return Long.parseLong(name.substring(0, end));
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
