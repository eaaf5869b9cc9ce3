/*
 * Immutable description of one HTTP request: method, URL, headers and a body that may be null.
 */
package com.garrovo.pgw.sdk.android.proguard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class Request {

    private final String method;

    private final String url;

    private final List<HttpHeader> headers;

    private final RequestBody body;

    public Request(String method, String url, List<HttpHeader> list, RequestBody requestBody) {
        // A null method or URL throws NullPointerException with the given message, so every
        // Request has both.
        Objects.requireNonNull(method, "Method must not be null.");
        this.method = method;
        Objects.requireNonNull(url, "URL must not be null.");
        this.url = url;
        if (list == null) {
            this.headers = Collections.emptyList();
        } else {
            // The copy stops later changes to the caller's list from reaching this request, and
            // the wrapper makes headers() read-only; a null list becomes an empty one.
            this.headers = Collections.unmodifiableList(new ArrayList<>(list));
        }
        this.body = requestBody;
    }

    public final List<HttpHeader> headers() {
        return this.headers;
    }

    public final RequestBody body() {
        return this.body;
    }

    public final String method() {
        return this.method;
    }

    public final String url() {
        return this.url;
    }
}
