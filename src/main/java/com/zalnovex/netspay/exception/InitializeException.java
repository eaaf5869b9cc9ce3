package com.zalnovex.netspay.exception;

import com.quamera.nofsdk.card.SdkLog;

public class InitializeException extends Exception {

    public InitializeException(String message) {
        super(message);
        //create log
        SdkLog.logException("Initialization", this);
    }
}
