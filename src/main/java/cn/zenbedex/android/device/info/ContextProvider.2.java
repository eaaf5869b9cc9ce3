package cn.zenbedex.android.device.info;

import android.content.Context;

import cn.zenbedex.android.device.info.provider.Provider;

/**
 * Holds the context given at creation and passes it to Util.resolve on every get() call, so no
 * result is cached here.
 */
final class ContextProvider implements Provider {

    private final Context context;

    /**
     * Each call resolves again from the same stored context.
     */
    @Override public final Object get() {
        return Util.resolve(context);
    }

    private ContextProvider(Context context) {
        this.context = context;
    }

    public static ContextProvider create(Context context) {
        return new ContextProvider(context);
    }
}
