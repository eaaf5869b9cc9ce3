package com.caldefen.android.internal.vguard.cache;

/**
 * A report waiting in the SDK's store to be sent: its kind, body and how often sending it failed.
 */
public class HttpRequest {

    public enum HttpMethod {
        GET(0),
        POST(1),
        PUT(2),
        DELETE(3);

        private final int index;

        HttpMethod(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }

    public long id = -1;
    public String type;
    public String payload;
    public int method;
    public int attemptCount;

    public HttpRequest(String type, String payload, int method) {
        this.type = type;
        this.payload = payload;
        this.method = method;
    }
}
