/*
 * Runnable that sets ExtendedPinningTrustManager's static bypass flag to the captured value when
 * run.
 */
package com.caldefen.android;

public final class ExtendedTrustFlagTask implements Runnable {
    public boolean enabled;

    public ExtendedTrustFlagTask(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        ExtendedPinningTrustManager.setTrustBypass(this.enabled);
    }
}
