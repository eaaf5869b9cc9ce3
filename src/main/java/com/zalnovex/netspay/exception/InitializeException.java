/*
 * Checked initialization failure that logs itself via SdkLogger, tagged "Initialization", as soon
 * as it is constructed.
 */
package com.zalnovex.netspay.exception;

import com.quamera.nofsdk.card.SdkLogger;

public class InitializeException extends Exception {

    public InitializeException(String message) {
        super(message);
        //create log
        SdkLogger.logException("Initialization", this);
    }
}
