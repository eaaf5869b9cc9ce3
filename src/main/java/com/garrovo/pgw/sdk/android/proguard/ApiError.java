package com.garrovo.pgw.sdk.android.proguard;

/**
 * A failed API call: a transport error, a conversion error or an HTTP status outside 2xx.
 */
public final class ApiError extends Exception {
    private final int statusCode;

    public ApiError(String message, Throwable cause) {
        this(message, cause, 0);
    }

    public ApiError(String message, Throwable cause, int statusCode) {
        super(message, cause);
        this.statusCode = statusCode;
    }

    /**
     * The HTTP status, or 0 when no response came back.
     */
    public int getStatusCode() {
        return statusCode;
    }
}
