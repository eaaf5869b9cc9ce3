package com.garrovo.pgw.sdk.android.proguard;

/**
 * Log levels of an ApiClient and the sink its lines go to.
 */
final class Logging {
    /**
     * Nothing is logged.
     */
    static final int NONE = 1;
    /**
     * Method, URL and status of each call.
     */
    static final int BASIC = 2;
    /**
     * BASIC plus the request headers.
     */
    static final int HEADERS = 3;
    /**
     * HEADERS plus the request and response bodies.
     */
    static final int BODY = 4;
    /**
     * Everything, including failures with their causes.
     */
    static final int FULL = 5;

    private Logging() {
    }

    interface Logger {
        void log(String message);
    }
}
