package com.garrovo.pgw.sdk.android.callback;

/**
 * Result of one SDK call.
 */
public interface APIResponseCallback<T> {
    void onResponse(T response);

    void onFailure(Throwable error);
}
