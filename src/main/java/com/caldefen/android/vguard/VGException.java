package com.caldefen.android.vguard;

/**
 * The SDK's checked exception: its message is the error code or text that the
 * {@link VGExceptionHandler} receives.
 */
public class VGException extends Exception {

    public VGException(String message) {
        super(message);
    }

    public VGException(String message, Throwable cause) {
        super(message, cause);
    }

    public VGException(Throwable cause) {
        super(cause);
    }
}
