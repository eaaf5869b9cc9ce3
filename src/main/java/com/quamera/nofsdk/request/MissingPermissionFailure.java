/*
 * Main-thread failure step for a deregistration when isVkeyInitialized is false. It clears
 * inProgress and reports 200051 if VGuardService lists missing permissions, otherwise 9980.
 */
package com.quamera.nofsdk.request;

public class MissingPermissionFailure implements Runnable {
    public final DeregistrationCheckCallback outer;
    public MissingPermissionFailure(DeregistrationCheckCallback outer) {
        this.outer = outer;
    }
    @Override
    public void run() {
        this.outer.deregistration.inProgress.set(false);
        if (VGuardService.getMissingPermissions().size() > 0) {
            this.outer.callback.failure("200051");
        } else {
            this.outer.callback.failure("9980");
        }
    }
}
