/*
 * Provider whose get() hands off to DeviceInfoCollector.readDefault and lets any Throwable from it
 * reach the caller.
 */
package cn.zenbedex.android.device.info;

import cn.zenbedex.android.device.info.provider.Provider;

final class DefaultProvider implements Provider {
    /**
     * Built once, at class load.
     */
    private static DefaultProvider instance = new DefaultProvider();

    public DefaultProvider() {}

    public static DefaultProvider getInstance() {
        return instance;
    }

    @Override
    public final Object get() throws Throwable {
        return DeviceInfoCollector.readDefault();
    }
}
