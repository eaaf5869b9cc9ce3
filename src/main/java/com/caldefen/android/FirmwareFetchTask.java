/*
 * Runs as a Runnable that fetches a payload from AppState.serverUrl through
 * SecureHttpUrlConnection and passes it to VTrackResponseHandler.onFirmwareResponse. If params is
 * non-null, the params are URL-encoded and appended to a decoded path; otherwise a fixed decoded
 * path is requested. A body is kept only when the response code's decimal text starts with a
 * decoded prefix and VTrackWebService.isValidPayload accepts it; otherwise the handler receives
 * null. On a VGException the message goes to the error log and to VosLogger, and the handler is
 * not called.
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

public final class FirmwareFetchTask implements Runnable {
    public static int seed = 50;
    public static final byte[] stringData = {76, -77, 50, -98, -17, -9, 3, 14, 3, 13, 5, 9, -13, 20, 6, 4, 1, 13, 77, -65, 8, -9, 52, -29, -3, 11, -4, 28, -11, 19, 75, -78, 18, -4, 19, 10, 3, 3, -3, 11, -4, 28, -11, 19, 60, -55, 17, -13, 21, -8, 5, 7, 20, 63, -5, 8, -24, 23, 4, -2, 26, -8, 9, 21, -12, -7, 2, 19, 12, 4, 3, -3, 11, -4, 28, -11, 19, 60, -55, 17, -13, 21, -8, 5, 59, 8, -9, 52, -29, -3, 11, -4, 28, -11, 19};
    /**
     * Holds the query pairs in whatever element form URLEncodedUtils.format accepts; null selects
     * the request without a query.
     */
    public List params;
    public Context context;
    public VTrackWebService service;
    public VTrackResponseHandler responseHandler;

    public FirmwareFetchTask(VTrackWebService vTrackWebService, List list, Context context, VTrackResponseHandler vTrackResponseHandler) {
        this.service = vTrackWebService;
        this.params = list;
        this.context = context;
        this.responseHandler = vTrackResponseHandler;
    }

    // Decodes an obfuscated string from stringData.
    public static String decodeString(int valueKey, int lengthKey, int indexKey) {
        // The first character is valueKey + 50, the index starts at 84 - indexKey and the length
        // is lengthKey + 1, so lengthKey must be at least 0. Because index is incremented before
        // the step is read, indexKey 84 takes its first step from stringData[1]. Each later
        // character is the previous value minus the table byte plus 6.
        int value = valueKey + 50;
        int index = 84 - indexKey;
        int length = lengthKey + 1;
        byte[] result = new byte[length];
        int position = -1;
        int last = length - 1;
        while (true) {
            position++;
            result[position] = (byte) value;
            index++;
            if (position == last) {
                return new String(result, 0).intern();
            }
            value = value - stringData[index] + 6;
        }
    }

    @Override
    public final void run() {
        try {
            decodeString(36, stringData[7] + 1, 2 * (stringData[7] + 1));
            decodeString(seed, stringData[27] - 1, stringData[30]);
            String responseBody = null;
            if (this.params != null) {
                // The decoded string is passed as the character encoding that format uses for the
                // query.
                String query = URLEncodedUtils.format(this.params, decodeString(67, stringData[15], seed & 239));
                Response response = SecureHttpUrlConnection.get_urlconnection(AppState.serverUrl, decodeString(stringData[22], stringData[7] + 1, stringData[7] + 1) + query, this.context, null);
                // The test runs on the decimal text of the code, so it accepts every status whose
                // digits begin with the decoded prefix.
                if (("" + response.responseCode).startsWith(decodeString(stringData[16] - 1, stringData[16] - 1, 34 | (stringData[16] - 1)))) {
                    // The response bytes are read as UTF-8. Otherwise responseBody stays null, and
                    // that null is what isValidPayload receives.
                    responseBody = new String(response.response, StandardCharsets.UTF_8);
                }
                if (VTrackWebService.isValidPayload(responseBody)) {
                    this.responseHandler.onFirmwareResponse(responseBody);
                    // Returning here keeps the request without a query from also running.
                    return;
                } else {
                    this.responseHandler.onFirmwareResponse(null);
                    return;
                }
            }
            // Used only when params is null.
            Response response = SecureHttpUrlConnection.get_urlconnection(AppState.serverUrl, decodeString(stringData[22], stringData[7], seed - 2), this.context, null);
            if (("" + response.responseCode).startsWith(decodeString(stringData[16] - 1, stringData[16] - 1, 34 | (stringData[16] - 1)))) {
                responseBody = new String(response.response, StandardCharsets.UTF_8);
            }
            if (VTrackWebService.isValidPayload(responseBody)) {
                this.responseHandler.onFirmwareResponse(responseBody);
            } else {
                this.responseHandler.onFirmwareResponse(null);
            }
        } catch (VGException e) {
            decodeString(36, stringData[7] + 1, 2 * (stringData[7] + 1));
            decodeString(seed + 3, stringData[35], stringData[16] - 1);
            AppState.databaseHandler.saveLog(AppState.errorLogKey, e.getMessage(), true);
            VosLogger.logSecondary(decodeString(stringData[27], stringData[14], 81), decodeString(36, stringData[7] + 1, 2 * (stringData[7] + 1)), e.getMessage(), true);
        }
    }
}
