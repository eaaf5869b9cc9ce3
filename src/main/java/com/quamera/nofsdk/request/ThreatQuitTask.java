package com.quamera.nofsdk.request;

/** Reports a registration refused because the security scan found a threat that ends the flow. */
public class ThreatQuitTask implements Runnable {
    public final RegistrationPreflightCallback preflightCallback;

    public ThreatQuitTask(RegistrationPreflightCallback preflightCallback) {
        this.preflightCallback = preflightCallback;
    }

    @Override
    public void run() {
        preflightCallback.registration.sendBroadcastScanComplete();
        VGuardService.onActivityPaused();
        preflightCallback.callback.failure(preflightCallback.registration.getThreatErrorString());
    }
}
