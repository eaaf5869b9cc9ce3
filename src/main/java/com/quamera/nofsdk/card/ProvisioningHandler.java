package com.quamera.nofsdk.card;

import com.zalnovex.nets.hcesdk.callback.StatusCallback;

/**
 * Handles one kind of host notification or request for the SDK (Q: the request, R: the response
 * given to success, E: the error given to failure).
 */
public interface ProvisioningHandler<Q, R, E> {

    void process(Object request, StatusCallback callback);
}
