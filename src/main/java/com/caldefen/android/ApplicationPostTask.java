/*
 * Posts a request body through SecureHttpUrlConnection on whichever thread runs this task and
 * hands a text result to the VTrackResponseHandler. The constructor captures the service, body,
 * context and handler. run sends the body, and only when the response code's decimal text starts
 * with a decoded prefix is the handler called, with the UTF-8 response. A VGException instead
 * gives the handler a fixed decoded string and writes a log entry; any other exception leaves run
 * without calling the handler.
 */
package com.caldefen.android;

import android.content.Context;

import com.caldefen.android.internal.vguard.webservice.VTrackResponseHandler;
import com.caldefen.android.internal.vguard.webservice.VTrackWebService;
import com.caldefen.android.secure.net.Response;
import com.caldefen.android.secure.net.SecureHttpUrlConnection;
import com.caldefen.android.vguard.VGException;

import java.nio.charset.StandardCharsets;

public final class ApplicationPostTask implements Runnable {
    public static final byte[] encodedBytes = {};
    public static int seed = 147;
    public Context context;
    public String body;
    public VTrackResponseHandler handler;
    public VTrackWebService webService;

    public ApplicationPostTask(VTrackWebService webService, String body, Context context, VTrackResponseHandler handler) {
        this.webService = webService;
        this.body = body;
        this.context = context;
        this.handler = handler;
    }

    // Decodes a string from the encoded byte table.
    public static String decode(int offset, int length, int value) {
        // Builds 32 - length bytes: the first is 112 - value, and each next adds the following
        // table entry plus 3. Because index is bumped before each read, reads start at 90 -
        // offset. For example, length 28 gives 4 bytes from 3 table reads.
        int current = 112 - value;
        int size = 32 - length;
        int index = 89 - offset;
        byte[] table = encodedBytes;
        byte[] bytes = new byte[size];
        int pos = -1;
        int last = size - 1;

        while (true) {
            ++pos;
            bytes[pos] = (byte) current;
            ++index;
            if (pos == last) {
                // A zero high byte maps each byte to the char of its unsigned value, 0 to 255;
                // intern returns the shared canonical instance.
                return new String(bytes, 0).intern();
            }
            current = current + table[index] + 3;
        }
    }

    @Override
    public final void run() {
        try {
            decode(seed >>> 2, encodedBytes[14], -encodedBytes[3]);
            decode(encodedBytes[38], encodedBytes[38], encodedBytes[23]);

            Response responseWeb = SecureHttpUrlConnection.post_urlconnection(AppState.baseUrl, decode(21, encodedBytes[35], encodedBytes[63]), decode(51, encodedBytes[14], encodedBytes[63]), this.body.toString(), this.context, null);
            // seed >>> 2 is 36, and 36 - 5 = 31 makes the prefix 32 - 31 = 1 character long, so
            // every code whose first digit matches is accepted. On any other code, no callback
            // happens.
            if(("" + responseWeb.responseCode).startsWith(decode(seed >>> 2, (seed >>> 2) - 5, encodedBytes[22]))){
                handler.onApplicationResponse(new String(responseWeb.response, StandardCharsets.UTF_8));
            }
        } catch (VGException ex) {
            decode(seed >>> 2, encodedBytes[14], -encodedBytes[3]);
            decode(86, -encodedBytes[93], encodedBytes[38]);
            // Callers get a response on this failure path too, before the message is logged.
            handler.onApplicationResponse(decode(72, encodedBytes[35], 32));
            AppState.databaseHandler.log(AppState.logTag, ex.getMessage(), true);
        }
    }
}
