/*
 * Wraps a WifiManager so that an InvokeHandler call returns its current connection info, and the
 * caller casts the Object.
 */
package cn.zenbedex.android.device.info;

import android.net.wifi.WifiManager;

import cn.zenbedex.android.shell.inter.InvokeHandler;

final class WifiConnectionInfoHandler implements InvokeHandler {
    private WifiManager wifiManager;

    public WifiConnectionInfoHandler(WifiManager manager) {
        super();
        this.wifiManager = manager;
    }

    @Override
    public final Object invoke() {
        return this.wifiManager.getConnectionInfo();
    }
}
