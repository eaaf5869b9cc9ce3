package com.quamera.nofsdk.request;

import com.quamera.nofsdk.exception.CardNotRegisteredException;
import com.quamera.nofsdk.exception.ServiceNotInitializedException;

/** A request of the card SDK: invoked once, it reports its result (T) or an error code. */
public interface RequestInterface<T> {

    void invoke(StatusCallback<T, String> callback) throws ServiceNotInitializedException, CardNotRegisteredException;
}
