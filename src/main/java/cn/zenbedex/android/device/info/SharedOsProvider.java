/*
 * Provider whose get calls Util.collectSystem on every call; getInstance returns one static
 * instance, though the public constructor still allows more.
 */
package cn.zenbedex.android.device.info;

import cn.zenbedex.android.device.info.provider.Provider;

final class SharedOsProvider implements Provider {

    public SharedOsProvider() {
    }

    private static SharedOsProvider INSTANCE = new SharedOsProvider();

    public static SharedOsProvider getInstance() {
        return INSTANCE;
    }

    @Override public final Object get() {
        return Util.collectSystem();
    }
}
