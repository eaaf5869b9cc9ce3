package cn.zenbedex.android.device.collect;

import android.net.wifi.WifiManager;

import cn.zenbedex.android.shell.inter.InvokeHandler;

/**
 * InvokeHandler that returns the DHCP info of the given WifiManager when invoked.
 */
final class DhcpInfoHandler implements InvokeHandler {
    private WifiManager wifiManager;

    public DhcpInfoHandler(WifiManager wifiManager) {
        this.wifiManager = wifiManager;
    }

    @Override
    public final Object invoke() {
        // A null wifiManager fails here with a NullPointerException.
        return wifiManager.getDhcpInfo();
    }
}
