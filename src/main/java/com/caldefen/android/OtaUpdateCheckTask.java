/*
 * Fetches an over-the-air check result for one OTAUpdateCheck kind from AppState.serverUrl and
 * hands it, or null, to VTrackWebService.dispatchOtaResponse together with the responseHandler.
 * run picks the request path by kind through OtaCheckSwitchMap, appends the URL-encoded params as
 * a query, and then issues GET requests through SecureHttpUrlConnection with retries. Paths, the
 * query prefix, the expected status prefix and log texts are all built by decode from this class's
 * delta table, partly keyed by the mutable static seed. Both the normal path and the outer catch
 * end in dispatchOtaResponse, and failures are logged to AppState.databaseHandler.
 */
package com.caldefen.android;

import android.content.Context;
import android.text.TextUtils;

import com.caldefen.android.internal.vguard.webservice.VTrackResponseHandler;
import com.caldefen.android.internal.vguard.webservice.VTrackWebService;
import com.caldefen.android.secure.net.Response;
import com.caldefen.android.secure.net.SecureHttpUrlConnection;
import com.caldefen.android.vguard.OTAUpdateCheck;
import com.caldefen.android.vguard.VGException;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Objects;

import org.apache.http.client.utils.URLEncodedUtils;

public final class OtaUpdateCheckTask implements Runnable {
    /**
     * Several decode arguments mask or offset seed, so changing it changes which strings run
     * builds.
     */
    public static int seed = 117;
    public static final byte[] ENCODED = {76, -27, 114, 81, -84, 12, -10, 13, 4, -3, 13, -15, 11, -9, 13, 1, 68, 26, -2, 3, 9, -3, -3, 7, -73, -10, 37, -23, -15, -3, 8, -3, 7, 42, -53, 21, -8, -3, 11, -1, -10, 7, 69, -3, -9, 5, -10, 22, -17, 13, 54, -61, 11, -19, 15, -14, -1, 1, 14, 57, -11, 2, -15, 84, 10, 2, -7, 13, -19, -1, 3, 13, 54, -61, 11, -19, 15, -14, -1, -68, -11, -8, 9, 2, -3, 14, -3, -1, 1, 68, -67, -12, 1, -6, 15, -9, -6, 84, -73, -10, 83, -78, -1, -5, 84, -66, 1, -18, 14, 47, 2, 20, -70, -9, -3, 5, 12, -19, -1, 3, -19, 14, 0, -2, -5, 7, 71, 2, -15, 2, -30, 17, -2, -8, 20, -14, 3, 15, -18, -13, -4, 13, 6, -2, -33, 79, -78, 9, -15, -3, 8, -3, 7, 75, -65, -21, 21, -8, -3, 11, -1, -10, 7, 68, -11, 79, -82, 13, -15, 2, 9, 4, 1, 68};
    public VTrackWebService webService;
    public OTAUpdateCheck checkType;
    public List params;
    public Context context;
    public VTrackResponseHandler responseHandler;

    public OtaUpdateCheckTask(VTrackWebService webService, OTAUpdateCheck oTAUpdateCheck, List list, Context context, VTrackResponseHandler responseHandler) {
        this.webService = webService;
        this.checkType = oTAUpdateCheck;
        this.params = list;
        this.context = context;
        this.responseHandler = responseHandler;
    }

    // Decodes a string from the delta-encoded table.
    public static String decode(int offset, int first, int lastIndex) {
        // Makes lastIndex + 1 bytes. The first is first + 32, and each later one subtracts the
        // next table byte starting at index offset + 5, so offset 0 reads deltas from index 5 on.
        // Values are cast to bytes and widened as b & 0xff by String(byte[], 0), so lastIndex 2
        // gives three chars. A lastIndex of -1 throws on the first store, and lower values throw
        // at allocation.
        byte[] data = ENCODED;
        int value = first + 32;
        int length = lastIndex + 1;
        int index = offset + 4;
        byte[] out = new byte[length];
        int pos = 0;
        while (true) {
            int next = pos + 1;
            index++;
            out[pos] = (byte) value;
            if (next == length) {
                return new String(out, 0).intern();
            }
            value -= data[index];
            pos = next;
        }
    }

    @Override
    public final void run() {
        try {
            String query = "";
            String path;
            // The switch map turns the enum ordinal into case labels 1 to 3, each choosing its own
            // decoded path. Any other kind leaves the path empty.
            switch (OtaCheckSwitchMap.$SwitchMap$com$vkey$android$vguard$OTAUpdateCheck[checkType.ordinal()]) {
                case 1:
                    path = decode(ENCODED[26] + 1, -ENCODED[112], ENCODED[58]);
                    break;
                case 2:
                    path = decode(59, ENCODED[100], ENCODED[54]);
                    break;
                case 3:
                    path = decode(ENCODED[7], seed & 0x1d8, ENCODED[142]);
                    break;
                default:
                    path = "";
                    break;
            }
            decode(124, ENCODED[50], ENCODED[54]);
            decode(seed - 4, ENCODED[16], ENCODED[20]);
            Objects.toString(checkType);
            decode(ENCODED[39], ENCODED[122], ENCODED[142]);
            List params = this.params;
            // A null params list leaves query empty. A non-empty encoded list gets a decoded
            // prefix before it is appended after the path.
            if (params != null) {
                query = URLEncodedUtils.format(params, decode(seed & 0xbe, seed & 0x1df, ENCODED[8]));
                if (!TextUtils.isEmpty(query)) {
                    query = decode(59, 31, ENCODED[122]) + query;
                }
            }
            String result = null;
            boolean received = false;
            boolean retry = true;
            // Allows at most maxRetriesTime + 1 attempts; for example, maxRetriesTime 2 permits
            // attempts 0, 1 and 2. The loop ends early once a status matches the decoded prefix
            // (received), or once a VGException carries the decoded stop message (retry false).
            for (int attempt = 0; attempt <= VTrackWebService.maxRetriesTime && !received && retry; attempt++) {
                decode(124, ENCODED[50], ENCODED[54]);
                decode(159, ENCODED[16], ENCODED[64]);
                try {
                    Response response = SecureHttpUrlConnection.get_urlconnection(AppState.serverUrl, path + query, context, null);
                    // The status code is compared as text by prefix, so one prefix can accept
                    // several codes. The body is read as UTF-8 only on a match.
                    if (("" + response.responseCode).startsWith(decode(seed & 0xbe, -ENCODED[107], ENCODED[122]))) {
                        result = new String(response.response, StandardCharsets.UTF_8);
                        received = true;
                    }
                    // Validation runs even when the status did not match and result is still null.
                    // A rejected body is logged and cleared, but received stays true, so that
                    // attempt still ends the loop.
                    if (!VTrackWebService.isValidPayload(result)) {
                        AppState.databaseHandler.addLog(AppState.logTag, String.valueOf(checkType) + decode(ENCODED[153] - 1, ENCODED[122], ENCODED[122] | 0x27), true);
                        result = null;
                    }
                } catch (VGException e) {
                    // If getMessage() returns null, equals throws and control leaves the loop for
                    // the outer catch, which logs and dispatches null.
                    String message = e.getMessage();
                    if (message.equals(decode(139, ENCODED[109] - 1, ENCODED[111]))) {
                        retry = false;
                    }
                    decode(124, ENCODED[50], ENCODED[54]);
                    decode(seed + 5, ENCODED[126], ENCODED[61]);
                    Objects.toString(checkType);
                    AppState.databaseHandler.addLog(AppState.logTag, decode(ENCODED[59] - 1, ENCODED[126], ENCODED[19]) + checkType + decode(ENCODED[5], ENCODED[17], ENCODED[15]) + e.getMessage(), true);
                }
            }
            // result is null unless an attempt matched the status prefix and also passed
            // isValidPayload.
            VTrackWebService.dispatchOtaResponse(webService, checkType, responseHandler, result);
            decode(124, ENCODED[50], ENCODED[54]);
            decode(ENCODED[45], -ENCODED[166], ENCODED[23]);
            decode(-ENCODED[53], ENCODED[122], -ENCODED[53]);
        } catch (Exception e2) {
            decode(124, ENCODED[50], ENCODED[54]);
            decode(seed + 5, ENCODED[126], ENCODED[61]);
            Objects.toString(checkType);
            AppState.databaseHandler.addLog(AppState.logTag, decode(seed + 5, ENCODED[126], ENCODED[61]) + checkType + decode(ENCODED[5], ENCODED[17], ENCODED[15]) + e2.getMessage(), true);
            // Any other exception lands here, including one thrown when a null response is read
            // inside the loop. It is logged with the kind and message, and the handler still
            // receives a null result.
            VTrackWebService.dispatchOtaResponse(webService, checkType, responseHandler, null);
        }
    }
}
