package cn.zenbedex.android.device.device;

import cn.zenbedex.android.device.info.provider.Provider;

/**
 * Stateless Provider needing no context or manager; each get call returns whatever
 * Util.getDeviceInfo produces.
 */
final class DeviceInfoProvider
        implements Provider {
    private DeviceInfoProvider() {
    }

    public static DeviceInfoProvider create() {
        return new DeviceInfoProvider();
    }

    @Override
    public final Object get() {
        return Util.getDeviceInfo();
    }
}
