/*
 * Receives the server callbacks for each tracked response type on behalf of one HttpRequest,
 * holding the intent service and database that request belongs to. Only the threat-report callback
 * changes stored state, by deleting this request from the database.
 */
package com.caldefen.android;

import com.caldefen.android.internal.vguard.cache.DatabaseHandler;
import com.caldefen.android.internal.vguard.cache.HttpRequest;
import com.caldefen.android.internal.vguard.cache.ProcessHttpRequestIntentService;
import com.caldefen.android.internal.vguard.webservice.VTrackResponseHandler;
import com.caldefen.android.vguard.VGException;

public final class TrackResponseHandler implements VTrackResponseHandler {
    public ProcessHttpRequestIntentService service;
    public DatabaseHandler database;
    public HttpRequest request;

    public static final byte[] $ = new byte[]{};


    /**
     * The request given here is the one deleted when a threat-report response arrives.
     */
    public TrackResponseHandler(final ProcessHttpRequestIntentService service, final DatabaseHandler database, final HttpRequest request) {
        super();
        this.service = service;
        this.database = database;
        this.request = request;
    }

    /**
     * Builds 31 - lengthSeed bytes, with a first value of 111 - valueSeed * 31, reading from index
     * 124 - posSeed. Unlike the other helpers, each next value adds the table entry plus 1. For
     * example, posSeed 82 reads from index 42, valueSeed 1 starts at 80, and lengthSeed 26 gives 5
     * bytes.
     */
    public static String decode(final int valueSeed, final int posSeed, final int lengthSeed) {
        byte[] iArr = $;
        int length = 31 - lengthSeed;
        int value = 111 - valueSeed * 31;
        int pos = 124 - posSeed;
        byte[] out = new byte[length];
        int last = length - 1;
        int idx = 0;
        while (true) {
            out[idx] = (byte) value;
            if (idx == last) {
                return new String(out, 0).intern();
            }
            idx++;
            byte step = iArr[pos];
            pos++;
            value = value + step + 1;
        }
    }


    @Override
    public final void onApplicationResponse(final String json) {
        decode($[45], 82, $[11]);
        byte seed = $[11];
        decode(seed, seed | 0x66, $[133]);
    }

    @Override
    public final void onFirmwareResponse(final String json) {
        decode($[45], 82, $[11]);
        decode($[11], $[60], $[16]);
    }

    @Override
    public final void onSignatureResponse(String json) throws VGException {
        decode($[45], 82, $[11]);
        byte seed = $[11];
        decode(seed, seed | 0x78, $[67]);
    }

    @Override
    public final void onStacktraceResponse(final String json) {
        decode($[45], 82, $[11]);
        decode($[11], $[126], $[54]);
    }

    @Override
    public final void onProfileResponse(String json) {
        decode($[45], 82, $[11]);
        byte seed = $[11];
        decode(seed, seed | 0x34, -$[9]);
    }

    @Override
    public final void onThreatReportResponse(final String json) {
        decode($[45], 82, $[11]);
        byte seed = $[11];
        decode(seed, seed, $[93]);
        // The stored request is deleted only in this callback. The other response types leave it
        // in the database.
        database.deleteRequest(this.request);

    }
}
