package com.quamera.nofsdk.exception;

public class CardNotRegisteredException extends Exception {

    public CardNotRegisteredException() {
        super();
    }

    public CardNotRegisteredException(String message) {
        super(message);
    }
}
