package cn.zenbedex.android.device.collect;

import android.content.Context;

import cn.zenbedex.android.device.info.provider.Provider;

/**
 * Provider that runs Util.collectFromContext on the stored context each time get() is called.
 */
final class ContextTask implements Provider {
    private final Context appContext;

    private ContextTask(Context ctx) {
        appContext = ctx;
    }

    public static ContextTask create(Context ctx) {
        return new ContextTask(ctx);
    }

    @Override
    public final Object get() {
        return Util.collectFromContext(appContext);
    }
}
