package cn.zenbedex.android.device.PushListener;

import cn.zenbedex.android.device.info.provider.Provider;

/**
 * Each get() call delegates to Util.loadDefaults(); nothing is cached here.
 */
final class DefaultsProvider implements Provider {
    private DefaultsProvider() {
    }

    public static DefaultsProvider create() {
        return new DefaultsProvider();
    }

    @Override
    public final Object get() {
        return Util.loadDefaults();
    }
}
