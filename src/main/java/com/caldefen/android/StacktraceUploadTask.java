/*
 * Uploads a payload to AppState.serverUrl under a decoded path through SecureHttpUrlConnection,
 * and reports the result to a VTrackResponseHandler. If the status code, read as text, starts with
 * a decoded prefix, the UTF-8 body goes to onStacktraceResponse; otherwise nothing is reported. A
 * VGException sends a fixed decoded string to onApplicationResponse and logs the message to
 * AppState.databaseHandler. All fixed strings come from decode over this class's delta table, some
 * keyed by the static seed.
 */
package com.caldefen.android;

import android.content.Context;

import com.caldefen.android.internal.vguard.webservice.VTrackResponseHandler;
import com.caldefen.android.internal.vguard.webservice.VTrackWebService;
import com.caldefen.android.secure.net.Response;
import com.caldefen.android.secure.net.SecureHttpUrlConnection;
import com.caldefen.android.vguard.VGException;

import java.nio.charset.StandardCharsets;

public final class StacktraceUploadTask implements Runnable {
    /**
     * decode arguments in run are masked with seed, so changing it changes the strings that run
     * derives.
     */
    public static int seed = 234;
    public static final byte[] ENCODED = {65, -36, 110, 68, 9, -6, -10, -9, -12, -8, 13, -17, 0, -7, -69, 53, 3, -10, -7, -5, -25, -4, 2, 3, -8, -23, -4, -4, -5, -9, 13, -20, -6, -4, -1, -13, -77, 74, -7, -2, -5, -39, 27, -25, -4, 2, 3, -8, -23, -4, -4, -75, 78, -18, 4, -19, -10, -3, -7, -2, -5, -39, 27, -25, -4, 2, 3, -8, -23, -4, -4, -8, 24, -23, -4, 2, -26, 8, -9, -21, 12, 7, -2, -19, -12, -4, -7, -2, -5, -58, 77, -5, -25, -4, 2, 3, -8, -23, -4, -4, -75, 63, 7, -6, -9, -3};
    public VTrackWebService webService;
    public String payload;
    public Context context;
    public VTrackResponseHandler responseHandler;

    public StacktraceUploadTask(VTrackWebService webService, String str, Context context, VTrackResponseHandler responseHandler) {
        this.webService = webService;
        this.payload = str;
        this.context = context;
        this.responseHandler = responseHandler;
    }

    // Decodes a string from the delta-encoded table.
    public static String decode(int lastIndex, int offset, int first) {
        // Makes lastIndex + 1 bytes starting from 115 - first. Each step adds the next table byte
        // plus 6, reading from index offset + 5 onward. A lastIndex of -1 throws on the first
        // store. Bytes become chars via b & 0xff in String(byte[], 0).
        byte[] data = ENCODED;
        int index = offset + 4;
        int value = 115 - first;
        int length = lastIndex + 1;
        byte[] out = new byte[length];
        int last = length - 1;
        int pos = 0;
        while (true) {
            index++;
            out[pos] = (byte) value;
            int next = pos + 1;
            if (pos == last) {
                return new String(out, 0).intern();
            }
            value = value + data[index] + 6;
            pos = next;
        }
    }

    @Override
    public final void run() {
        try {
            decode(15, seed & 0x157, 29);
            decode(30, -ENCODED[25], 15);
            // payload.toString() and a null response both throw exceptions other than VGException,
            // and these propagate out of run without any handler call.
            Response post_urlconnection = SecureHttpUrlConnection.post_urlconnection(AppState.serverUrl, decode(ENCODED[4], ENCODED[4] + 5, ENCODED[12]), decode(15, ENCODED[34], -ENCODED[53]), this.payload.toString(), this.context, null);
            if (("" + post_urlconnection.responseCode).startsWith(decode(ENCODED[12], ENCODED[12] | 0xe, ENCODED[0]))) {
                this.responseHandler.onStacktraceResponse(new String(post_urlconnection.response, StandardCharsets.UTF_8));
            }
        } catch (VGException e) {
            decode(15, seed & 0x157, 29);
            decode(ENCODED[10], ENCODED[15], ENCODED[16]);
            // On failure the handler receives a fixed decoded string rather than the exception
            // text; only the log keeps the message.
            this.responseHandler.onApplicationResponse(decode(-ENCODED[31], 81, 35));
            AppState.databaseHandler.addLog(AppState.logTag, e.getMessage(), true);
        }
    }
}
