package com.quamera.nofsdk.request;

/**
 * Reports a deregistration refused because the security scan recorded an application error: the
 * first recorded error code goes to the callback.
 */
public class ErrorDetectedFailure implements Runnable {
    public final DeregistrationCheckCallback outer;

    public ErrorDetectedFailure(DeregistrationCheckCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        this.outer.deregistration.inProgress.set(false);
        this.outer.callback.failure(this.outer.deregistration.getApplicationError());
    }
}
