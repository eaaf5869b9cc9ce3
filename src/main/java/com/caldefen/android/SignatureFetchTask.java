/*
 * Fetches a payload with a GET through SecureHttpUrlConnection and always delivers the outcome to
 * the handler's onSignatureResponse. With params, they are URL-encoded and appended to a decoded
 * path prefix; without them, a fixed decoded path is requested. The body is kept only when the
 * response code's text starts with a decoded prefix and VTrackWebService.isValidPayload accepts
 * it; otherwise the handler gets null. A VGException from the request or from the callback is
 * logged to the database handler and VosLogger instead of being thrown.
 */
package com.caldefen.android;

import android.content.Context;

import com.caldefen.android.internal.vguard.webservice.VTrackResponseHandler;
import com.caldefen.android.internal.vguard.webservice.VTrackWebService;
import com.caldefen.android.secure.net.Response;
import com.caldefen.android.secure.net.SecureHttpUrlConnection;
import com.caldefen.android.vguard.VGException;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.apache.http.client.utils.URLEncodedUtils;

public final class SignatureFetchTask implements Runnable {
    public static final byte[] encodedBytes = {};
    public static int seed = 118;
    public Context context;
    public VTrackResponseHandler handler;
    public VTrackWebService webService;
    public List params;

    public SignatureFetchTask(VTrackWebService webService, List params, Context context, VTrackResponseHandler handler) {
        this.webService = webService;
        this.params = params;
        this.context = context;
        this.handler = handler;
    }

    // Decodes a string from the encoded byte table.
    public static String decode(int value, int length, int offset) {
        // Builds length + 1 bytes: the first is 117 - value, and each next adds the table entry
        // plus 1, reading upward from index 124 - offset. With seed + 2 = 120 as offset, reads
        // start at index 4.
        int current = 117 - value;
        int size = length + 1;
        byte[] table = encodedBytes;
        int index = 124 - offset;
        byte[] bytes = new byte[size];
        int last = size - 1;
        int pos = 0;

        while (true) {
            bytes[pos] = (byte) current;
            if (pos == last) {
                return new String(bytes, 0).intern();
            }
            pos++;
            byte step = table[index];
            index++;
            current = current + step + 1;
        }
    }

    @Override
    public final void run() {
        // Stays null unless both the status check and the payload check pass, so the finally block
        // reports null on every failure path.
        String response = null;
        try {
            Response responseWeb;
            decode(encodedBytes[10] + 1, -encodedBytes[38], -encodedBytes[38] | 16);
            decode(encodedBytes[102], -encodedBytes[22], -encodedBytes[15]);
            if (this.params != null){
                // The decoded string is the character-encoding argument URLEncodedUtils.format
                // uses when escaping names and values.
                String query = URLEncodedUtils.format(this.params, decode(encodedBytes[12], encodedBytes[37], encodedBytes[20]));
                responseWeb = SecureHttpUrlConnection.get_urlconnection(AppState.baseUrl, decode(encodedBytes[6], -encodedBytes[90], -encodedBytes[90]) + query, this.context, null);

                if(("" + responseWeb.responseCode).startsWith(decode(encodedBytes[40] - 1, encodedBytes[12], encodedBytes[20]))){
                    response = new String(responseWeb.response, StandardCharsets.UTF_8);
                }
            } else{
                responseWeb = SecureHttpUrlConnection.get_urlconnection(AppState.baseUrl, decode(encodedBytes[6], -encodedBytes[38], 46), this.context, null);

                if(("" + responseWeb.responseCode).startsWith(decode(encodedBytes[40] - 1, encodedBytes[12], encodedBytes[20]))){
                    response = new String(responseWeb.response, StandardCharsets.UTF_8);
                }
            }

            // Runs after either branch's status check, and turns a rejected body into null.
            if(!VTrackWebService.isValidPayload(response)){
                response = null;
            }
        } catch (VGException ex) {
            decode(encodedBytes[10] + 1, -encodedBytes[38], -encodedBytes[38] | 16);
            decode(encodedBytes[5], -encodedBytes[78], encodedBytes[12]);
            AppState.databaseHandler.log(AppState.logTag, ex.getMessage(), true);
            VosLogger.logSecondary(decode(39, encodedBytes[25], seed + 2),
                    decode(encodedBytes[10]+1, -encodedBytes[38], -encodedBytes[38] | 16),
                    ex.getMessage(),true);
        } finally {
            // Also runs when some other exception escapes the try, so the handler is still called
            // before that exception propagates.
            try {
                handler.onSignatureResponse(response);
            } catch (VGException ex) {
                decode(encodedBytes[10] + 1, -encodedBytes[38], -encodedBytes[38] | 16);
                decode(encodedBytes[5], -encodedBytes[78], encodedBytes[12]);
                // A handler failure never reaches the caller; it is logged with a decoded prefix
                // before the message.
                AppState.databaseHandler.log(AppState.logTag, decode(37, 36, encodedBytes[2]) + ex.getMessage(), true);
                VosLogger.logSecondary(decode(39, encodedBytes[25], seed + 2),
                        decode(encodedBytes[10]+1, -encodedBytes[38], -encodedBytes[38] | 16),
                        decode(37,36,encodedBytes[2]) + ex.getMessage(),true);

            }
        }
    }
}
