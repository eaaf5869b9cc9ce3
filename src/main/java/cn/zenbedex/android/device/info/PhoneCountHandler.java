/*
 * Adapts a TelephonyManager to InvokeHandler, so the phone count is read only when invoke runs.
 */
package cn.zenbedex.android.device.info;

import android.telephony.TelephonyManager;

import cn.zenbedex.android.shell.inter.InvokeHandler;

final class PhoneCountHandler implements InvokeHandler {

    private TelephonyManager manager;

    public PhoneCountHandler(final TelephonyManager manager) {
        this.manager = manager;
    }

    @Override public final Object invoke() {
        // The int result is boxed to Integer to fit the Object return.
        return manager.getPhoneCount();
    }
}
