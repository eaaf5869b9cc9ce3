/*
 * Provider whose get calls Util.collect each time; getInstance hands out one static instance built
 * at class load.
 */
package cn.zenbedex.android.device.info;

import cn.zenbedex.android.device.info.provider.Provider;

final class SharedProvider implements Provider {

    public SharedProvider() {
    }

    private static SharedProvider INSTANCE = new SharedProvider();

    public static SharedProvider getInstance() {
        return INSTANCE;
    }

    @Override public final Object get() {
        return Util.collect();
    }
}
