/*
 * Pairs a Context with a WifiManager so the Provider's get() can pass both to
 * DeviceInfoCollector.queryWifi; nothing is cached, so each call invokes it again.
 */
package cn.zenbedex.android.device.info;

import android.content.Context;
import android.net.wifi.WifiManager;

import cn.zenbedex.android.device.info.provider.Provider;

final class WifiInfoProvider implements Provider {
    private final Context context;
    private final WifiManager wifiManager;

    private WifiInfoProvider(Context context, WifiManager wifiManager) {
        this.context = context;
        this.wifiManager = wifiManager;
    }

    /**
     * The only construction path, as the constructor is private.
     */
    public static WifiInfoProvider create(Context context, WifiManager wifiManager) {
        return new WifiInfoProvider(context, wifiManager);
    }

    @Override
    public final Object get() {
        return DeviceInfoCollector.queryWifi(context, wifiManager);
    }
}
