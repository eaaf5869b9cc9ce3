package com.zalnovex.nets.hcesdk.exception;

public class DBNotInitialisedException extends Exception {

    public DBNotInitialisedException() {
        super();
    }

    public DBNotInitialisedException(String message) {
        super(message);
    }
}
