/*
 * Housekeeping step that calls DekStorage.housekeep and logs the exception raised when the secure
 * service provider is not initialized, instead of propagating it.
 */
package com.quamera.nofsdk.card;

import com.zalnovex.nets.hcesdk.exception.SecureServiceProviderNotInitializedException;

public class SecureServiceInitTask implements HousekeepingTask {

    @Override
    public void execute() {
        try {
            DekStorage.housekeep();
        } catch (SecureServiceProviderNotInitializedException e) {
            SdkLogger.logException("com.quamera.nofsdk.o.r", e);
        }
    }
}
