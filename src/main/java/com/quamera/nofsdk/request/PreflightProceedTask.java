package com.quamera.nofsdk.request;

/** The security scan passed: the registration starts, or reports "99" when the service is gone. */
public class PreflightProceedTask implements Runnable {
    public final RegistrationPreflightCallback preflightCallback;

    public PreflightProceedTask(RegistrationPreflightCallback preflightCallback) {
        this.preflightCallback = preflightCallback;
    }

    @Override
    public void run() {
        try {
            preflightCallback.registration.startRegistration(preflightCallback.callback);
        } catch (com.quamera.nofsdk.exception.ServiceNotInitializedException e) {
            preflightCallback.registration.sendBroadcastScanComplete();
            preflightCallback.callback.failure("99");
        }
    }
}
