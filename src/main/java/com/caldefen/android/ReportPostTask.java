/*
 * Posts a text payload to AppState.reportUrl on whatever thread runs it, and logs the outcome to
 * AppState.databaseHandler under AppState.logTag. The request path is decoded once in the
 * constructor, and every other fixed string is rebuilt by decode from this class's delta table
 * when needed. A non-200 status reaches the UpdateListener's onDebug with the code appended, and a
 * 200 body goes to onWarning. A null or empty payload makes run do nothing.
 */
package com.caldefen.android;

import android.content.Context;
import android.text.TextUtils;

import com.caldefen.android.internal.vguard.webservice.VTrackWebService;
import com.caldefen.android.secure.net.Response;
import com.caldefen.android.secure.net.SecureHttpUrlConnection;
import com.caldefen.android.vguard.VGException;

public final class ReportPostTask implements Runnable {
    public static final byte[] ENCODED = {104, 18, -31, -10, 84, -12, 10, -13, -4, 3, -12, 10, -13, -4, 19, -71, 60, 5, 6, -15, 7, -61, 53, 11, 8, -9, -2, 3, -14, 3, -55, 56, 19, -21, 2, 11, 4, -11, 6, -1, -65, 63, -3, 10, 1, -58, 82, -13, 14, -3, -1, -1, 5, -14, -34, 44, -11, 1, -43, -26, 15, 0, -4, -3, -6, -2, 19, -11, 6, -1, -63, 59, 9, -4, -1, 82, -13, 14, -3, -1, -1, 5, -14, -69, 73, 10, -83, 78, 7, -9, 0, -2, 30, -17, 2, 8, -20, 14, -3, -15, 18, 13, 4, -13, -6, 2, -12, 10, -13, -4, 19, -71, 60, 5, 6, -15, 7, -61, 53, 11, 8, -9, -2, 3, -14, 3, -55, 56, 19, -21, 2, 11, 4, -11, 6, -1, -65, 63, -3, 10, 1};
    public VTrackWebService webService;
    public String payload;
    public Context context;
    public UpdateListener listener;
    public String path;

    public ReportPostTask(VTrackWebService webService, String str, Context context, UpdateListener updateListener) {
        this.webService = webService;
        this.payload = str;
        this.context = context;
        this.listener = updateListener;
        // The path is computed once and prefixes both the request and every log line that run
        // writes.
        this.path = decode(ENCODED[61], ENCODED[61] | 0x1d, ENCODED[61]);
    }

    // Decodes a string from the delta-encoded table.
    public static String decode(int offset, int extra, int first) {
        // Builds extra + 7 bytes starting from 116 - first. Each later byte adds the table entry
        // at index 106 - offset, read before the index advances, so offset 0 takes deltas from
        // index 106 upward. extra 0 gives seven chars. extra -7 throws on the first store, and
        // anything lower throws at allocation. String(byte[], 0) maps each byte b to the char b &
        // 0xff.
        int length = extra + 7;
        byte[] data = ENCODED;
        int index = 106 - offset;
        int value = 116 - first;
        byte[] out = new byte[length];
        int pos = -1;
        int last = length - 1;
        while (true) {
            pos++;
            out[pos] = (byte) value;
            if (pos == last) {
                return new String(out, 0).intern();
            }
            byte delta = data[index];
            index++;
            value += delta;
        }
    }

    @Override
    public final void run() {
        decode(ENCODED[60], ENCODED[72], ENCODED[92]);
        decode(102, ENCODED[61], ENCODED[4]);
        try {
            if (!TextUtils.isEmpty(this.payload)) {
                Response post_urlconnection = SecureHttpUrlConnection.post_urlconnection(AppState.reportUrl, this.path, decode(46, ENCODED[72], ENCODED[14]), this.payload, this.context, null);
                // A null response is logged with a decoded suffix after the path, and the listener
                // is not called.
                if (post_urlconnection != null) {
                    int responseCode = post_urlconnection.responseCode;
                    decode(ENCODED[60], ENCODED[72], ENCODED[92]);
                    decode(ENCODED[16], ENCODED[24], ENCODED[4]);
                    // The status code is logged before the listener hears of it, so the log holds
                    // the code even if a listener call throws.
                    AppState.databaseHandler.addLog(AppState.logTag, this.path + decode(ENCODED[16], ENCODED[24], ENCODED[4]) + responseCode, true);
                    if (responseCode != 200) {
                        this.listener.onDebug(decode(96, ENCODED[92], ENCODED[61]) + responseCode);
                    } else {
                        this.listener.onWarning(new String(post_urlconnection.response));
                    }
                } else {
                    decode(ENCODED[60], ENCODED[72], ENCODED[92]);
                    decode(-ENCODED[2], ENCODED[6], ENCODED[4]);
                    AppState.databaseHandler.addLog(AppState.logTag, this.path + decode(-ENCODED[2], ENCODED[6], ENCODED[4]), true);
                }
            }
        } catch (VGException e) {
            // The listener gets the decoded prefix plus the VGException message, while the log
            // stores the bare message with no path. Other exceptions leave run.
            this.listener.onDebug(decode(96, ENCODED[92], ENCODED[61]) + e.getMessage());
            decode(ENCODED[60], ENCODED[72], ENCODED[92]);
            AppState.databaseHandler.addLog(AppState.logTag, e.getMessage(), true);
        }
    }
}
