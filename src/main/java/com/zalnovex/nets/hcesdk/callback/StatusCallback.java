package com.zalnovex.nets.hcesdk.callback;

/**
 * The outcome of an asynchronous SDK call: success with its result, or failure with an error code.
 */
public interface StatusCallback<S, F> {

    void success(S result);

    void failure(F error);
}
