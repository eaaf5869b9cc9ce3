/*
 * Holds a Context given to create and, on every get call, returns whatever Util.readValue yields
 * for it; nothing is cached between calls.
 */
package cn.zenbedex.android.device.internal;

import android.content.Context;

import cn.zenbedex.android.device.info.provider.Provider;

final class ContextValueProvider implements Provider {

    private final Context context;

    private ContextValueProvider(Context context) {
        this.context = context;
    }

    public static ContextValueProvider create(Context context) {
        return new ContextValueProvider(context);
    }

    @Override
    public final Object get() {
        return Util.readValue(this.context);
    }
}
