package com.zalnovex.netspay.exception;

import com.quamera.nofsdk.card.PreviewRefresher;

public class InitializeException extends Exception {

    public InitializeException(String message) {
        super(message);
        //create log
        PreviewRefresher.logException("Initialization", this);
    }
}
