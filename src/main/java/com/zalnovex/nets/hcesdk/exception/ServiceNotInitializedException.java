package com.zalnovex.nets.hcesdk.exception;

public class ServiceNotInitializedException extends Exception {

    public ServiceNotInitializedException() {
        super();
    }

    public ServiceNotInitializedException(String message) {
        super(message);
    }
}
