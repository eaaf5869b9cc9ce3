package com.quamera.nofsdk.request;

/** Reports a deregistration refused because the security scan found a threat that ends the flow. */
public class ThreatDetectedFailure implements Runnable {
    public final DeregistrationCheckCallback outer;

    public ThreatDetectedFailure(DeregistrationCheckCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        this.outer.deregistration.inProgress.set(false);
        VGuardService.onActivityPaused();
        this.outer.callback.failure(this.outer.deregistration.getThreatErrorString());
    }
}
