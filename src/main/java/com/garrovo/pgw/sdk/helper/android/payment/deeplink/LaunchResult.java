/*
 * Carries the two outcomes of one launch attempt: whether starting the link succeeded, and whether
 * the payment activity should finish afterwards. Both default to false.
 */
package com.garrovo.pgw.sdk.helper.android.payment.deeplink;

final class LaunchResult {
    private boolean finish;
    private boolean success;

    public LaunchResult() {
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }

    public boolean isFinish() {
        return this.finish;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return this.success;
    }
}
