package com.quamera.nofsdk.request;

/**
 * Reports a registration refused because the security scan recorded an application error, after
 * closing the progress screen.
 */
public class ErrorDetectedTask implements Runnable {
    public final RegistrationPreflightCallback preflightCallback;

    public ErrorDetectedTask(RegistrationPreflightCallback preflightCallback) {
        this.preflightCallback = preflightCallback;
    }

    @Override
    public void run() {
        preflightCallback.registration.sendBroadcastScanComplete();
        VGuardService.onActivityPaused();
        preflightCallback.callback.failure(preflightCallback.registration.getApplicationError());
    }
}
