/*
 * Decides whether a throwable belongs to the configured app and, if so, writes its stack trace to
 * a per-app crash file. record asks shouldReport, which accepts every crash when AppInfo reports a
 * valid app id and otherwise searches the exception message and stack frames for the app id.
 * saveCrash then prepares storage through CrashStorage and writes the trace there. AppInfo.init
 * should run first, or the app id used for matching and file naming is empty.
 */
package cn.zenbedex.android.bugly.crash;

import android.content.Context;
import android.text.TextUtils;

import appcontext.AppContextHolder;
import cn.zenbedex.android.bugly.appinfo.AppInfo;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public class CrashRecorder {
    private boolean matchesApp(Throwable ex) {
        String message = ex.getMessage();
        String targetAppId = AppInfo.getAppId();
        // With an empty app id, contains("") is true, so any throwable with a non-empty message
        // counts as a match.
        if (!TextUtils.isEmpty(message) && message.contains(targetAppId)) {
            return true;
        }

        StackTraceElement[] trace = ex.getStackTrace();
        // Falls back to each frame's text form (class, method, file and line), so a frame whose
        // text contains the app id matches.
        for (int i = 0; i < trace.length; i++) {
            StackTraceElement element = trace[i];
            if (element != null && element.toString().contains(targetAppId)) {
                return true;
            }
        }

        return false;
    }

    private boolean shouldReport(Throwable ex) {
        if (isAppIdValid()) {
            return true;
        }
        return matchesApp(ex);
    }

    /**
     * FileWriter without an append flag replaces any earlier content; the flush before close
     * pushes the buffered text through to the file.
     */
    private void writeStackTrace(Throwable t, File output) throws IOException {
        FileWriter fileWriter = new FileWriter(output);
        BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
        PrintWriter printer = new PrintWriter(bufferedWriter);
        t.printStackTrace(printer);
        printer.flush();
        printer.close();
    }

    private boolean isAppIdValid() {
        return AppInfo.isAppIdValid();
    }

    private void saveCrash(Throwable ex) {
        Context context = AppContextHolder.getContext();
        // The prepareDir call without an app id sits outside the try, so only the per-app
        // directory, file lookup and write have their IOException caught and printed.
        CrashStorage.prepareDir(context);
        try {
            CrashStorage.prepareDir(context, AppInfo.getAppId());
            File exFile = CrashStorage.getCrashFile(context, AppInfo.getAppId());
            writeStackTrace(ex, exFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void record(Throwable ex) {
        if (shouldReport(ex)) {
            saveCrash(ex);
        }
    }
}
