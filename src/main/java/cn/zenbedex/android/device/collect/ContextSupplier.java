package cn.zenbedex.android.device.collect;

import android.content.Context;

import cn.zenbedex.android.device.info.provider.Provider;

/**
 * Provider that defers a Util read of the stored context until get() is called; nothing is cached,
 * so each get() reads again.
 */
final class ContextSupplier implements Provider {
    private final Context appContext;

    private ContextSupplier(Context ctx) {
        appContext = ctx;
    }

    /**
     * The context is kept as given; a null is not rejected here.
     */
    public static ContextSupplier create(Context ctx) {
        return new ContextSupplier(ctx);
    }

    @Override
    public final Object get() {
        return Util.readFromContext(appContext);
    }
}
