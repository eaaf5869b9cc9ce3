/*
 * Handles the server's answers for one queued HTTP request. Each callback builds two strings from
 * its own byte table through decode. Only the stacktrace callback deletes the stored request
 * through the DatabaseHandler. The constructor sets the three fields once, and the callbacks read
 * them afterwards.
 */
package com.caldefen.android;

import com.caldefen.android.internal.vguard.cache.DatabaseHandler;
import com.caldefen.android.internal.vguard.cache.HttpRequest;
import com.caldefen.android.internal.vguard.cache.ProcessHttpRequestIntentService;
import com.caldefen.android.internal.vguard.webservice.VTrackResponseHandler;

public final class StacktraceResponseHandler implements VTrackResponseHandler {
    public HttpRequest httpRequest;
    public ProcessHttpRequestIntentService intentService;
    public DatabaseHandler databaseHandler;

    // Decodes a string from encodedStrings.
    public static String decode(int i, int i2, int i3) {
        // The first byte is 111 - i3 * 31, truncated to a byte; for example, i3 = 0 starts at 111.
        int i4 = 111 - (i3 * 31);
        byte[] bArr = encodedStrings;
        // Table reads begin at 124 - i, so i must keep every read index inside the table.
        int i5 = 124 - i;
        // The length is i2 + 17; for example, i2 = 0 gives 17 bytes. At i2 = -17 the empty array
        // makes the first write throw. Below that, the allocation itself throws.
        byte[] bArr2 = new byte[(i2 + 17)];
        i3 = bArr2.length - 1;
        i2 = 0;
        while (true) {
            bArr2[i2] = (byte) i4;
            if (i2 == i3) {
                return new String(bArr2, 0).intern();
            }
            // Each later byte adds the table byte plus one to the previous value. Overflow simply
            // wraps when the value is cast to a byte.
            i4 += bArr[i5] + 1;
            i5++;
            i2++;
        }
    }

    @Override
    public void onApplicationResponse(String response) {

        byte[] bArr = encodedStrings;
        decode(82, -bArr[9], bArr[45]);
        bArr = encodedStrings;
        decode(102, bArr[20], bArr[11]);

    }

    @Override
    public void onFirmwareResponse(String response) {

        byte[] bArr = encodedStrings;
        decode(82, -bArr[9], bArr[45]);
        bArr = encodedStrings;
        decode(bArr[60], bArr[45], bArr[11]);
    }

    @Override
    public void onProfileResponse(String response) {

        byte[] bArr = encodedStrings;
        decode(82, -bArr[9], bArr[45]);
        bArr = encodedStrings;
        decode(52, bArr[11], bArr[11]);

    }

    @Override
    public void onSignatureResponse(String response) {

        byte[] bArr = encodedStrings;
        decode(82, -bArr[9], bArr[45]);
        bArr = encodedStrings;
        decode(120, bArr[77], bArr[11]);
    }

    @Override
    public void onStacktraceResponse(String response) {

        byte[] bArr = encodedStrings;
        decode(82, -bArr[9], bArr[45]);
        bArr = encodedStrings;
        decode(bArr[126], bArr[55], bArr[11]);
        // The cached request is removed only after a stacktrace response. All other callbacks keep
        // it stored.
        databaseHandler.removeRequest(httpRequest);

    }

    @Override
    public void onThreatReportResponse(String response) {

        byte[] bArr = encodedStrings;
        decode(82, -bArr[9], bArr[45]);
        bArr = encodedStrings;
        decode(bArr[11], bArr[32], bArr[11]);
    }

    public StacktraceResponseHandler(ProcessHttpRequestIntentService intentService, DatabaseHandler databaseHandler, HttpRequest httpRequest) {
        this.intentService = intentService;
        this.databaseHandler = databaseHandler;
        this.httpRequest = httpRequest;
    }

    /**
     * The callers' index expressions depend on these exact positions. Changing the contents or
     * length alters every decoded string.
     */
    public static final byte[] encodedStrings = {114, -97, 114, -67, -2, -28, 21, -3, 6, -14, 18, 0, -4, -14, -20, 18, 13, -4, -2, -2, 4, -15, -2, -46, 46, -1, -5, -4, -7, -3, 18, -12, 5, -2, -29, 18, 13, -4, -2, -2, 4, -15, 33, -4, -13, 1, 13, -1, -44, 43, -1, -5, -31, 18, 11, 3, -17, 13, 0, -44, 36, 5, -16, 8, 5, -34, 17, 12, 3, -14, -7, 1, -2, -31, 33, -4, -10, 2, 2, -8, -20, 18, 13, -4, -2, -2, 4, -15, -2, -41, 34, 8, -6, 9, -23, 16, -14, -20, 18, 13, -4, -2, -2, 4, -15, -2, -28, 32, -20, 1, 7, 8, -3, -18, 1, 1, -20, 18, 13, -4, -2, -2, 4, -15, -2, -27, 19, 9, -14, -5, 18, -35, 18, 10, -2, 2, 1, -35, 18, 13, -4, -2, -2, 4, -15};
}
