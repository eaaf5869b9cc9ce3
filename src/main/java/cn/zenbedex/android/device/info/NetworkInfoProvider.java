/*
 * Stateless Provider that forwards each get() to DeviceInfoCollector.readNetwork; a shared
 * instance is built when the class loads.
 */
package cn.zenbedex.android.device.info;

import cn.zenbedex.android.device.info.provider.Provider;

final class NetworkInfoProvider implements Provider {
    private static NetworkInfoProvider instance = new NetworkInfoProvider();

    public NetworkInfoProvider() {}

    public static NetworkInfoProvider getInstance() {
        return instance;
    }

    @Override
    public final Object get() {
        return DeviceInfoCollector.readNetwork();
    }
}
