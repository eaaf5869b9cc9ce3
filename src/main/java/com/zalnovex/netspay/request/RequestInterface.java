package com.zalnovex.netspay.request;

import com.zalnovex.nets.hcesdk.callback.StatusCallback;
import com.zalnovex.nets.hcesdk.exception.ServiceNotInitializedException;
import com.zalnovex.netspay.exception.ForceUpdateException;

/** A request to the host: invoked once, it reports the host's answer (T) or an error code. */
public interface RequestInterface<T> {

    void invoke(StatusCallback<T, String> callback) throws ServiceNotInitializedException, ForceUpdateException;
}
