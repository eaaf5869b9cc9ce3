/*
 * Wraps a WifiManager so that an InvokeHandler call returns whether Wi-Fi is enabled, boxed as a
 * Boolean.
 */
package cn.zenbedex.android.device.info;

import android.net.wifi.WifiManager;

import cn.zenbedex.android.shell.inter.InvokeHandler;

final class WifiEnabledHandler implements InvokeHandler {
    private WifiManager wifiManager;

    public WifiEnabledHandler(WifiManager manager) {
        super();
        this.wifiManager = manager;
    }

    @Override
    public final Object invoke() {
        return this.wifiManager.isWifiEnabled();
    }
}
