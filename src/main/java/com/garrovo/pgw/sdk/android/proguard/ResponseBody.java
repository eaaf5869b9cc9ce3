package com.garrovo.pgw.sdk.android.proguard;

import java.io.InputStream;

/**
 * The status, content type and body stream of one HTTP response.
 */
public final class ResponseBody {
    private final int statusCode;
    private final String contentType;
    private final InputStream inputStream;

    public ResponseBody(int statusCode, String contentType, InputStream inputStream) {
        this.statusCode = statusCode;
        this.contentType = contentType;
        this.inputStream = inputStream;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getContentType() {
        return contentType;
    }

    public InputStream getInputStream() {
        return inputStream;
    }
}
