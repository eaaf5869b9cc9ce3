package com.quamera.nofsdk.request;

/**
 * This Runnable class reports a registration failure when the
 * security service was not initialized.
 */
public class ScanFailureTask implements Runnable {
    /**
     * Carries both the registration that sends the broadcast and the callback that receives the
     * error.
     */
    public final RegistrationPreflightCallback preflightCallback;

    // Constructor to initialize the preflightCallback instance
    public ScanFailureTask(RegistrationPreflightCallback preflightCallback) {
        this.preflightCallback = preflightCallback;
    }

    @Override
    public void run() {
        // Send a broadcast to indicate scan completion
        preflightCallback.registration.sendBroadcastScanComplete();

        StatusCallback callback = preflightCallback.callback;

        // If there are missing permissions, notify the callback with a specific error code
        if (VGuardService.getMissingPermissions().size() > 0) {
            // 200051 means security permissions are missing; 9980 means the security service was
            // not initialized for some other reason.
            callback.failure("200051");
        } else {
            // If there are no missing permissions, notify the callback with a general error code
            callback.failure("9980");
        }
    }
}
