/*
 * Runnable that sets PinningTrustManager's static bypass flag to its captured value when run.
 */
package com.caldefen.android;

public final class TrustFlagTask implements Runnable {
    public boolean enabled;

    public TrustFlagTask(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        PinningTrustManager.setTrustBypass(this.enabled);
    }
}
