package com.caldefen.android.vguard;

/**
 * Receives the errors V-Guard reports while it starts and runs.
 */
public interface VGExceptionHandler {
    void handleException(Exception e);
}
