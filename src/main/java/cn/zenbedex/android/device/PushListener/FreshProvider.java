/*
 * Provider with no state whose get returns Util.createDefault() on each call, so any two instances
 * behave the same.
 */
package cn.zenbedex.android.device.PushListener;

import cn.zenbedex.android.device.info.provider.Provider;

final class FreshProvider implements Provider {
    private FreshProvider() {
    }

    public static FreshProvider create() {
        return new FreshProvider();
    }

    @Override
    public final Object get() {
        return Util.createDefault();
    }
}
