package com.quamera.nofsdk.exception;

public class ServiceNotInitializedException extends Exception {

    public ServiceNotInitializedException() {
        super();
    }

    public ServiceNotInitializedException(String message) {
        super(message);
    }
}
