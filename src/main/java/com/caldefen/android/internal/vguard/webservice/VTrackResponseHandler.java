package com.caldefen.android.internal.vguard.webservice;

import com.caldefen.android.vguard.VGException;

/**
 * Receives the bodies of the V-Guard server's answers, one method per kind of request.
 */
public interface VTrackResponseHandler {
    void onApplicationResponse(String response);

    void onFirmwareResponse(String response);

    void onProfileResponse(String response);

    void onSignatureResponse(String response) throws VGException;

    void onStacktraceResponse(String response);

    void onThreatReportResponse(String response);
}
