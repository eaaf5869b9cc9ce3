package com.zalnovex.nets.hcesdk.exception;

public class NoMoreTokenException extends Exception {

    public NoMoreTokenException() {
        super();
    }

    public NoMoreTokenException(String message) {
        super(message);
    }
}
