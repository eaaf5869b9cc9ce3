/*
 * Posts a text payload to AppState.reportUrl on whatever thread runs it, and records the outcome
 * in the shared AppState.databaseHandler log under AppState.logTag. The request path is built once
 * in the constructor by decode from this class's delta table, and the other fixed strings come
 * from the same decoder at run time. Results reach the caller through the UpdateListener: a status
 * code or error text goes to onDebug, and a 200 body goes to onError. A null or empty payload
 * makes run do nothing.
 */
package com.caldefen.android;

import android.content.Context;
import android.text.TextUtils;

import com.caldefen.android.internal.vguard.webservice.VTrackWebService;
import com.caldefen.android.secure.net.Response;
import com.caldefen.android.secure.net.SecureHttpUrlConnection;
import com.caldefen.android.vguard.VGException;

public final class LogUploadTask implements Runnable {
    public static final byte[] ENCODED = {42, -88, 33, 116, 84, -12, 10, -13, -4, 3, 82, -13, 14, -3, -1, -1, 5, -14, -34, 44, -11, 1, -43, -26, 15, 0, -4, -3, -6, -2, 19, -11, 6, -1, -63, 59, 9, -4, -1, 82, -13, 14, -3, -1, -1, 5, -14, -69, 73, 10, -83, 78, 7, -9, 0, -12, 10, -13, -4, 19, -71, 60, 5, 6, -15, 7, -61, 70, -5, -12, -3, 19, -15, -2, 5, -3, -2, 8, -62, 54, 3, 13, -70, 56, 19, -21, 2, 11, 4, -11, 6, -1, -2, -3, 10, 1, -12, 10, -13, -4, 19, -71, 60, 5, 6, -15, 7, -61, 70, -5, -12, -3, 19, -15, -2, 5, -3, -2, 8, -62, 54, 3, 13, -70, 56, 19, -21, 2, 11, 4, -11, 6, -1, -2, -3, 10, 1, -58, -2, 30, -17, 2, 8, -20, 14, -3, -15, 18, 13, 4, -13, -6, 2};
    public VTrackWebService webService;
    public String payload;
    public Context context;
    public UpdateListener listener;
    public String path;

    public LogUploadTask(VTrackWebService webService, String str, Context context, UpdateListener updateListener) {
        this.webService = webService;
        this.payload = str;
        this.context = context;
        this.listener = updateListener;
        // The path is decoded once here and reused both as the request path and as the prefix of
        // every log entry that run writes.
        this.path = decode(ENCODED[4], -ENCODED[50], ENCODED[21]);
    }

    // Decodes a string from the delta-encoded table.
    public static String decode(int first, int offset, int lengthKey) {
        // Builds 43 - lengthKey bytes. The first is first + 32, and each later one adds the next
        // table byte after index 137 - offset, so offset 0 reads deltas from index 138 onward.
        // Each value is cast to a byte, and String(byte[], 0) turns each byte b into the char b &
        // 0xff, so lengthKey 40 yields three chars. A lengthKey of 43 gives an empty array that
        // throws on the first store, and larger keys throw at allocation.
        byte[] data = ENCODED;
        int value = first + 32;
        int length = 43 - lengthKey;
        int index = 137 - offset;
        byte[] out = new byte[length];
        int last = length - 1;
        int pos = 0;
        while (true) {
            out[pos] = (byte) value;
            int next = pos + 1;
            if (pos == last) {
                return new String(out, 0).intern();
            }
            index++;
            value += data[index];
            pos = next;
        }
    }

    @Override
    public final void run() {
        decode(ENCODED[79], ENCODED[25], ENCODED[25] | 0x1b);
        decode(ENCODED[25], ENCODED[25] | 0x86, 36);
        try {
            if (!TextUtils.isEmpty(this.payload)) {
                Response post_urlconnection = SecureHttpUrlConnection.post_urlconnection(AppState.reportUrl, this.path, decode(65, 114, 27), this.payload, this.context, null);
                // A null response is only logged, as the path plus a decoded suffix; the listener
                // is not told.
                if (post_urlconnection != null) {
                    int responseCode = post_urlconnection.responseCode;
                    decode(ENCODED[79], ENCODED[25], ENCODED[25] | 0x1b);
                    decode(ENCODED[25], ENCODED[25] | 0x80, 28);
                    // The log entry carries the path, a decoded separator and the status code, and
                    // it is written before the listener is notified.
                    AppState.databaseHandler.addLog(AppState.logTag, this.path + decode(ENCODED[25], ENCODED[25] | 0x80, 28) + responseCode, true);
                    if (responseCode != 200) {
                        this.listener.onDebug(decode(ENCODED[4], ENCODED[0], ENCODED[25]) + responseCode);
                    } else {
                        this.listener.onError(new String(post_urlconnection.response));
                    }
                } else {
                    decode(ENCODED[79], ENCODED[25], ENCODED[25] | 0x1b);
                    decode(ENCODED[25], ENCODED[25] | 0x63, -ENCODED[23]);
                    AppState.databaseHandler.addLog(AppState.logTag, this.path + decode(ENCODED[25], ENCODED[25] | 0x63, -ENCODED[23]), true);
                }
            }
        } catch (VGException e) {
            // A VGException from the connection reaches the listener as the decoded prefix plus
            // its message, and also the log. Any other exception propagates out of run.
            this.listener.onDebug(decode(ENCODED[4], ENCODED[0], ENCODED[25]) + e.getMessage());
            decode(ENCODED[79], ENCODED[25], ENCODED[25] | 0x1b);
            AppState.databaseHandler.addLog(AppState.logTag, this.path + decode(ENCODED[25], ENCODED[25] | 0x72, ENCODED[0]) + e.getMessage(), true);
        }
    }
}
