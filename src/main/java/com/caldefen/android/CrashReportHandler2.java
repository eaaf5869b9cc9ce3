/*
 * Serves as a thread's uncaught-exception handler. It turns the Throwable into an error report and
 * passes the report text, with the stored Context, to VTrackWebService.saveStacktrace. It then
 * records the exception message in AppState.databaseHandler under AppState.errorLogKey.
 * decodeString rebuilds text from stringData, where each byte gives the step from one character to
 * the next.
 */
package com.caldefen.android;

import android.content.Context;

import com.caldefen.android.internal.vguard.webservice.VTrackWebService;

public final class CrashReportHandler2 implements Thread.UncaughtExceptionHandler {

    public static int offset = 78;
    public static final byte[] stringData = {88, -30, -52, -13, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 20, 44, -77, 18, -6, 6, 2, 3, 76, 5, 5, 5, 5, 5, 5, 5, 5, -8, 31, -30, -25, -15, 7, 19, 74, -8, 5, 5, 5, 5, 5, 5, 5, 5, -15, -5, 18, 9, 2, 47, 31, 7, -25, 22, 3, -3, 25, -9, 8, 20, -13, -8, 1, 18, 11, 3};
    public Context context;
    public VTrackWebService service;

    public CrashReportHandler2(VTrackWebService vTrackWebService, Context context) {
        this.service = vTrackWebService;
        this.context = context;
    }

    // Decodes an obfuscated string from stringData.
    public static String decodeString(int indexKey, int lengthKey, int valueKey) {
        // The keys are subtracted from fixed bases to give the start index, the first character
        // and the length. For example, indexKey 78 gives index 0, and because index is incremented
        // before each read, the first step comes from stringData[1]. lengthKey must stay below 35,
        // since a length of zero or less makes the allocation or the first store throw.
        int index = 78 - indexKey;
        int value = 86 - valueKey;
        int length = 35 - lengthKey;
        byte[] result = new byte[length];
        int last = length - 1;
        int position = 0;
        while (true) {
            index++;
            result[position] = (byte) value;
            if (position == last) {
                // The String constructor with high byte 0 maps each byte b to the char b & 0xff,
                // without using any charset.
                return new String(result, 0);
            }
            position++;
            // Each following character is the previous value minus the table byte plus 5.
            value = value - stringData[index] + 5;
        }
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable th) {
        decodeString(stringData[90] - 1, stringData[61], stringData[90] - 1).intern();
        decodeString(41, stringData[90] - 1, stringData[90] - 1).intern();
        decodeString(stringData[90] - 1, stringData[61], stringData[90] - 1).intern();
        decodeString(stringData[60], 27, stringData[44]).intern();
        thread.getName();
        // The stacktrace is saved before the log write, so an exception thrown by saveLog comes
        // after the report has already been handed over.
        this.service.saveStacktrace(ErrorReport.buildErrorReport(th).toString(), this.context);
        decodeString(stringData[90] - 1, stringData[61], stringData[90] - 1).intern();
        decodeString(offset - 3, stringData[90] - 1, stringData[90] - 1 | 41).intern();
        AppState.databaseHandler.saveLog(AppState.errorLogKey, th.getMessage(), true);
    }
}
