/*
 * Handles the server's answers for one queued HTTP request. Each VTrackResponseHandler callback
 * builds two strings from the shared byte table through decode. Only the application-response
 * callback also deletes the stored request through the DatabaseHandler. The three fields are set
 * once by the constructor and read by the callbacks. removeRequest receives the same HttpRequest
 * instance the constructor was given.
 */
package com.caldefen.android;

import com.caldefen.android.internal.vguard.cache.DatabaseHandler;
import com.caldefen.android.internal.vguard.cache.HttpRequest;
import com.caldefen.android.internal.vguard.cache.ProcessHttpRequestIntentService;
import com.caldefen.android.internal.vguard.webservice.VTrackResponseHandler;

public final class ApplicationResponseHandler implements VTrackResponseHandler {
    public HttpRequest httpRequest;
    public ProcessHttpRequestIntentService intentService;
    public DatabaseHandler databaseHandler;

    // Decodes a string from encodedStrings.
    public static String decode(int n, int i, int i2) {
        // The output length is 31 - i2, so i2 must stay below 31; for example, i2 = 0 gives 31
        // bytes.
        int i3 = 31 - i2;
        // Reading starts at index 124 - i and moves forward one byte per character after the
        // first. So 124 - i plus the length minus two must stay inside the table.
        int i4 = 124 - i;
        // The first byte is n * 31 + 80, truncated to a byte. Each later byte is the previous one
        // minus the table byte plus one.
        n = (n * 31) + 80;
        byte[] bArr = encodedStrings;
        byte[] bArr2 = new byte[i3];
        int i5 = i3 - 1;
        i3 = 0;
        while (true) {
            int i6 = i3 + 1;
            bArr2[i3] = (byte) n;
            if (i3 != i5) {
                i3 = i6;
                byte b = bArr[i4];
                i4++;
                n = n - b + 1;
            } else {
                // The hibyte String constructor maps each byte to a char in 0 to 255. intern
                // returns the canonical shared instance.
                return new String(bArr2, 0).intern();
            }
        }
    }

    @Override
    public void onApplicationResponse(String response) {

        byte[] bArr = encodedStrings;
        decode(bArr[11], bArr[11] | 82, bArr[11]);
        bArr = encodedStrings;
        decode(bArr[3], 102, bArr[76]);

        // The cached request record is deleted only here. The other five callbacks leave it in the
        // database.
        databaseHandler.removeRequest(httpRequest);
    }

    @Override
    public void onFirmwareResponse(String response) {

        byte[] bArr = encodedStrings;
        decode(bArr[11], bArr[11] | 82, bArr[11]);
        bArr = encodedStrings;
        decode(bArr[3], -bArr[60], encodedStrings[44]);
    }

    @Override
    public void onProfileResponse(String response) {

        byte[] bArr = encodedStrings;
        decode(bArr[11], bArr[11] | 82, bArr[11]);
        bArr = encodedStrings;
        decode(bArr[3], 52, bArr[9]);

    }

    @Override
    public void onSignatureResponse(String response) {

        byte[] bArr = encodedStrings;
        decode(bArr[11], bArr[11] | 82, bArr[11]);
        bArr = encodedStrings;
        decode(bArr[3], 120, bArr[31]);

    }

    @Override
    public void onStacktraceResponse(String response) {

        byte[] bArr = encodedStrings;
        decode(bArr[11], bArr[11] | 82, bArr[11]);
        bArr = encodedStrings;
        decode(bArr[3], -bArr[126], -bArr[54]);

    }

    @Override
    public void onThreatReportResponse(String response) {

        byte[] bArr = encodedStrings;
        decode(bArr[11], bArr[11] | 82, bArr[11]);
        bArr = encodedStrings;
        decode(bArr[3], bArr[11], -bArr[93]);

    }

    /**
     * onApplicationResponse dereferences databaseHandler, so a null databaseHandler makes that
     * callback throw.
     */
    public ApplicationResponseHandler(ProcessHttpRequestIntentService intentService, DatabaseHandler databaseHandler, HttpRequest httpRequest) {
        this.intentService = intentService;
        this.databaseHandler = databaseHandler;
        this.httpRequest = httpRequest;
    }

    /**
     * Every index expression in the callbacks and in decode depends on these exact positions.
     * Reordering or resizing the array changes every decoded string or runs past its end.
     */
    public static final byte[] encodedStrings = {125, 5, -64, 1, 2, 28, -21, 3, -6, 14, -18, 0, 4, 14, 20, -18, -13, 4, 2, 2, -4, 15, 2, 46, -46, 1, 5, 4, 7, 3, -18, 12, -5, 2, 29, -18, -13, 4, 2, 2, -4, 15, -33, 4, 13, -1, -13, 1, 44, -43, 1, 5, 31, -18, -11, -3, 17, -13, 0, 44, -36, -5, 16, -8, -5, 34, -17, -12, -3, 14, 7, -1, 2, 31, -33, 4, 10, -2, -2, 8, 20, -18, -13, 4, 2, 2, -4, 15, 2, 41, -34, -8, 6, -9, 23, -16, 14, 20, -18, -13, 4, 2, 2, -4, 15, 2, 28, -32, 20, -1, -7, -8, 3, 18, -1, -1, 20, -18, -13, 4, 2, 2, -4, 15, 2, 27, -19, -9, 14, 5, -18, 35, -18, -10, 2, -2, -1, 35, -18, -13, 4, 2, 2, -4, 15};
}
