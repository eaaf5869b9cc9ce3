/*
 * Runs as a Runnable that fetches a profile from AppState.serverUrl through
 * SecureHttpUrlConnection and passes it to VTrackResponseHandler.onProfileResponse. If params is
 * non-null, the params are URL-encoded and appended to a decoded path; otherwise a fixed decoded
 * path is requested. A body is kept when the code's decimal text starts with a decoded prefix and
 * isValidPayload accepts it. Otherwise a decoded failure message is written to the AppState error
 * log and the handler receives null. On a VGException the message is logged and the handler is not
 * called.
 */
package com.caldefen.android;

import android.content.Context;

import com.caldefen.android.internal.vguard.cache.DatabaseHandler;
import com.caldefen.android.internal.vguard.webservice.VTrackResponseHandler;
import com.caldefen.android.internal.vguard.webservice.VTrackWebService;
import com.caldefen.android.secure.net.Response;
import com.caldefen.android.secure.net.SecureHttpUrlConnection;
import com.caldefen.android.vguard.VGException;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.apache.http.client.utils.URLEncodedUtils;

public final class ProfileFetchTask implements Runnable {
    public static final byte[] stringData = {58, -55, -48, 19, 23, 15, 3, -8, 3, -7, 2, -3, -9, 3, 3, -7, -2, 15, -36, 34, -3, -9, 3, 3, -7, 1, -3, 19, -14, 0, 2, 5, -7, -71, 71, -2, 15, -36, 34, -3, -9, 3, 3, -7, -69, 84, -12, 10, -13, -4, 3, -1, -14, -57, 11, -2, 30, -17, 2, 8, -20, 14, -3, -15, 18, 13, 4, -13, -6, 2, 2, -3, -9, 3, 3, -7, -38, 2, -3, -9, 3, 3, -7, -69, 68, 11, 8, -9, -2, 3, -14, 3, 1, -1, -68, 67, 12, -1, 6, -15, 9, 6, -84, 73, 10, -83, 78, 1, 5, -84, 66, -1, 18, -14, -47, -2, -20, 70, 9, 3, -5, -12, 19};
    /**
     * Holds the query pairs in whatever element form URLEncodedUtils.format accepts; null selects
     * the request without a query.
     */
    public List params;
    public Context context;
    public VTrackWebService service;
    public VTrackResponseHandler responseHandler;

    public ProfileFetchTask(VTrackWebService vTrackWebService, List list, Context context, VTrackResponseHandler vTrackResponseHandler) {
        this.service = vTrackWebService;
        this.params = list;
        this.context = context;
        this.responseHandler = vTrackResponseHandler;
    }

    // Decodes an obfuscated string from stringData.
    public static String decodeString(int valueKey, int lengthKey, int indexKey) {
        // value starts at 117 - valueKey, the length is 47 - lengthKey and index is 77 - indexKey,
        // so lengthKey must stay below 47. Here index is read before it is incremented, so
        // indexKey 77 takes its first step from stringData[0] itself. Each later character is the
        // previous value plus the table byte, with no added constant.
        int value = 117 - valueKey;
        int length = 47 - lengthKey;
        int index = 77 - indexKey;
        byte[] result = new byte[length];
        int position = -1;
        int last = length - 1;
        while (true) {
            position++;
            result[position] = (byte) value;
            if (position == last) {
                return new String(result, 0).intern();
            }
            value += stringData[index];
            index++;
        }
    }

    @Override
    public final void run() {
        try {
            // Declared once so that both request branches can share them for the failure log.
            DatabaseHandler databaseHandler;
            String logKey;
            String failureMessage;
            decodeString(stringData[56] + 1, stringData[56] + 1, (stringData[56] + 1) & 118);
            decodeString(-stringData[57], -stringData[60], 32 | (-stringData[60]));
            String profile = null;
            if (this.params != null) {
                // The decoded string is passed as the character encoding that format uses for the
                // query.
                String query = URLEncodedUtils.format(this.params, decodeString(stringData[29], stringData[29] | 42, 26));
                Response response = SecureHttpUrlConnection.get_urlconnection(AppState.serverUrl, decodeString(stringData[31], stringData[31] | 34, -stringData[9]) + query, this.context, null);
                // The prefix test runs on the decimal text of the status. A non-matching code
                // leaves the body null, which isValidPayload then receives.
                String responseBody = ("" + response.responseCode).startsWith(decodeString(stringData[95], 46, 26)) ? new String(response.response, StandardCharsets.UTF_8) : null;
                if (VTrackWebService.isValidPayload(responseBody)) {
                    profile = responseBody;
                } else {
                    // A rejected body logs the failure once, and profile stays null.
                    databaseHandler = AppState.databaseHandler;
                    logKey = AppState.errorLogKey;
                    failureMessage = decodeString(stringData[31], stringData[29], stringData[29]);
                    databaseHandler.saveLog(logKey, failureMessage, true);
                }
            } else {
                // Used only when params is null.
                Response response = SecureHttpUrlConnection.get_urlconnection(AppState.serverUrl, decodeString(stringData[31], 40, stringData[95]), this.context, null);
                String responseBody = ("" + response.responseCode).startsWith(decodeString(stringData[95], 46, 26)) ? new String(response.response, StandardCharsets.UTF_8) : null;
                if (VTrackWebService.isValidPayload(responseBody)) {
                    profile = responseBody;
                } else {
                    databaseHandler = AppState.databaseHandler;
                    logKey = AppState.errorLogKey;
                    failureMessage = decodeString(stringData[31], stringData[29], stringData[29]);
                    databaseHandler.saveLog(logKey, failureMessage, true);
                }
            }
            // On every path without an exception, the handler is called exactly once, with either
            // the profile or null.
            this.responseHandler.onProfileResponse(profile);
        } catch (VGException e) {
            decodeString(stringData[56] + 1, stringData[56] + 1, (stringData[56] + 1) & 118);
            decodeString(stringData[61], 37, 61);
            AppState.databaseHandler.saveLog(AppState.errorLogKey, e.getMessage(), true);
            VosLogger.logSecondary(decodeString(39, 40, stringData[103]), decodeString(stringData[56] + 1, stringData[56] + 1, (stringData[56] + 1) & 118), e.getMessage(), true);
        }
    }
}
