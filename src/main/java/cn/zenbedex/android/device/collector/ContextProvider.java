package cn.zenbedex.android.device.collector;

import android.content.Context;

import cn.zenbedex.android.device.info.provider.Provider;

final class ContextProvider implements Provider {
    private final Context context;

    /**
     * Private constructor; instances come only from create().
     */
    private ContextProvider(Context context) {
        this.context = context;
    }

    public static ContextProvider create(Context context) {
        return new ContextProvider(context);
    }

    @Override
    public final Object get() {
        return Util.loadContext(context);
    }
}
