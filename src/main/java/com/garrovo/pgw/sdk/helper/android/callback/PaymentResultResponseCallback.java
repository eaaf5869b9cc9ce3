/*
 * Generic callback through which a payment flow reports either a typed result or a failure.
 */
package com.garrovo.pgw.sdk.helper.android.callback;

public interface PaymentResultResponseCallback<T> {

    void onResponse(T response);

    void onFailure(Throwable throwable);
}
