/*
 * Defers reading the SSID from a held WifiInfo until invoke runs, reading that object at call
 * time.
 */
package cn.zenbedex.android.device.info;

import android.net.wifi.WifiInfo;

import cn.zenbedex.android.shell.inter.InvokeHandler;

final class SsidHandler implements InvokeHandler {

    private WifiInfo wifiInfo;

    public SsidHandler(final WifiInfo wifiInfo) {
        this.wifiInfo = wifiInfo;
    }

    @Override public final Object invoke() {
        return wifiInfo.getSSID();
    }
}
