package com.quamera.nofsdk.card;

public class PinException extends Exception {

    public PinException(String message) {
        super(message);
    }
}
