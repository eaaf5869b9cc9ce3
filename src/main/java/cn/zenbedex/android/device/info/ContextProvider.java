/*
 * Exposes one Context through the Provider interface; each get() calls
 * DeviceInfoCollector.queryContext again rather than caching a result.
 */
package cn.zenbedex.android.device.info;

import android.content.Context;

import cn.zenbedex.android.device.info.provider.Provider;

final class ContextProvider implements Provider {
    private final Context context;

    private ContextProvider(Context context) {
        this.context = context;
    }

    /**
     * The sole creation path, because the constructor is private.
     */
    public static ContextProvider create(Context context) {
        return new ContextProvider(context);
    }

    @Override
    public final Object get() {
        return DeviceInfoCollector.queryContext(context);
    }
}
