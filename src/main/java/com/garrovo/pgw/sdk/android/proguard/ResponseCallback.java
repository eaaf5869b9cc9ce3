package com.garrovo.pgw.sdk.android.proguard;

/**
 * Result of one API call, delivered on the platform's callback executor.
 */
public interface ResponseCallback<T> {
    void onResponse(T response);

    void onFailure(ApiError error);
}
