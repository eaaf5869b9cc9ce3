package com.zalnovex.nets.hcesdk.exception;

public class SecureServiceProviderNotInitializedException extends Exception {

    public SecureServiceProviderNotInitializedException() {
        super();
    }

    public SecureServiceProviderNotInitializedException(String message) {
        super(message);
    }
}
