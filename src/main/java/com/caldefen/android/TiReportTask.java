/*
 * Posts a text payload to AppState.reportUrl through
 * SecureHttpUrlConnection.postUrlConnectionForTI on whatever thread runs it, and logs the outcome
 * under AppState.logTag. The path is decoded once in the constructor, and the other fixed strings
 * are rebuilt by decode from this class's delta table, one of them keyed by the static seed. A
 * non-200 status reaches the UpdateListener's onDebug with the code appended, and a 200 body goes
 * to onInfo. A null or empty payload makes run do nothing.
 */
package com.caldefen.android;

import android.content.Context;
import android.text.TextUtils;

import com.caldefen.android.internal.vguard.webservice.VTrackWebService;
import com.caldefen.android.secure.net.Response;
import com.caldefen.android.secure.net.SecureHttpUrlConnection;
import com.caldefen.android.vguard.VGException;

public final class TiReportTask implements Runnable {
    /**
     * Masked into a decode argument in run's null-response branch, so changing it changes that log
     * suffix.
     */
    public static int seed = 181;
    public static final byte[] ENCODED = {5, -8, 89, 96, 84, -12, 10, -13, -4, 3, -12, 10, -13, -4, 19, -71, 60, 5, 6, -15, 7, -61, 53, 11, 8, -9, -2, 3, -14, 3, -55, 54, 3, 13, -57, 82, -13, 14, -3, -1, -1, 5, -14, -34, 44, -11, 1, -43, -26, -12, 10, -13, -4, 19, -71, 60, 5, 6, -15, 7, -61, 53, 11, 8, -9, -2, 3, -14, 3, -55, 54, 3, 13, 15, 0, -4, -3, -6, -2, 19, -11, 6, -1, -63, 59, 9, -4, -1, 82, -13, 14, -3, -1, -1, 5, -14, -69, 73, 10, -83, 78, 7, -9, 0, -2, 30, -17, 2, 8, -20, 14, -3, -15, 18, 13, 4, -13, -6, 2};
    public VTrackWebService webService;
    public String payload;
    public Context context;
    public UpdateListener listener;
    public String path;

    public TiReportTask(VTrackWebService webService, String str, Context context, UpdateListener updateListener) {
        this.webService = webService;
        this.payload = str;
        this.context = context;
        this.listener = updateListener;
        // Decoded once; it serves as the request path and as the prefix of each log line in run.
        this.path = decode(ENCODED[113], -ENCODED[30], ENCODED[74]);
    }

    // Decodes a string from the delta-encoded table.
    public static String decode(int extra, int offset, int first) {
        // Builds extra + 7 bytes starting from 116 - first. The index advances before each read,
        // so deltas come from 104 - offset onward, and offset 0 starts at index 104. extra 0 gives
        // seven chars. extra -7 throws on the first store, and anything lower throws at
        // allocation. Each byte b becomes the char b & 0xff.
        int index = 103 - offset;
        int value = 116 - first;
        int length = extra + 7;
        byte[] data = ENCODED;
        byte[] out = new byte[length];
        int pos = 0;
        while (true) {
            index++;
            int next = pos + 1;
            out[pos] = (byte) value;
            if (next == length) {
                return new String(out, 0).intern();
            }
            value += data[index];
            pos = next;
        }
    }

    @Override
    public final void run() {
        decode(ENCODED[85], ENCODED[74], ENCODED[105]);
        decode(ENCODED[74], ENCODED[74] | 0x64, ENCODED[4]);
        try {
            if (!TextUtils.isEmpty(this.payload)) {
                Response postUrlConnectionForTI = SecureHttpUrlConnection.postUrlConnectionForTI(AppState.reportUrl, this.path, decode(ENCODED[85], ENCODED[85] | 0x16, ENCODED[14]), this.payload, this.context, null);
                // A null response is logged as the path plus a decoded suffix, and the listener is
                // not called.
                if (postUrlConnectionForTI != null) {
                    int responseCode = postUrlConnectionForTI.responseCode;
                    decode(ENCODED[85], ENCODED[74], ENCODED[105]);
                    decode(ENCODED[24], -ENCODED[96], ENCODED[4]);
                    // The status code is logged before the listener is notified.
                    AppState.databaseHandler.addLog(AppState.logTag, this.path + decode(ENCODED[24], -ENCODED[96], ENCODED[4]) + responseCode, true);
                    if (responseCode != 200) {
                        this.listener.onDebug(decode(ENCODED[14], 94, ENCODED[74]) + responseCode);
                    } else {
                        this.listener.onInfo(new String(postUrlConnectionForTI.response));
                    }
                } else {
                    decode(ENCODED[85], ENCODED[74], ENCODED[105]);
                    decode(ENCODED[6], seed & 0x58, ENCODED[4]);
                    AppState.databaseHandler.addLog(AppState.logTag, this.path + decode(ENCODED[6], seed & 0x58, ENCODED[4]), true);
                }
            }
        } catch (VGException e) {
            decode(ENCODED[85], ENCODED[74], ENCODED[105]);
            // The listener gets the decoded prefix plus the VGException message, and the log gets
            // the bare message. Any other exception propagates out of run.
            this.listener.onDebug(decode(ENCODED[14], 94, ENCODED[74]) + e.getMessage());
            AppState.databaseHandler.addLog(AppState.logTag, e.getMessage(), true);
        }
    }
}
