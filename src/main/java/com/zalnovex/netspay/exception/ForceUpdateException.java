package com.zalnovex.netspay.exception;

/** The host refuses this SDK version until the app is updated. */
public class ForceUpdateException extends Exception {

    public ForceUpdateException() {
        super();
    }
}
