package cn.zenbedex.android.device.PushListener;

import cn.zenbedex.android.device.info.provider.Provider;

final class RegistryProvider implements Provider {
    /**
     * Created eagerly at class load; getInstance() returns this one shared object.
     */
    private static RegistryProvider INSTANCE = new RegistryProvider();

    public RegistryProvider() {
    }

    public static RegistryProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object get() {
        return Util.loadRegistry();
    }
}
