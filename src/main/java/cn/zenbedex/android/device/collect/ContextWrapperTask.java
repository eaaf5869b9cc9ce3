package cn.zenbedex.android.device.collect;

import android.content.Context;

import cn.zenbedex.android.device.info.provider.Provider;

/**
 * Provider that calls Util.inspectContext on the stored context each time get() is called, with no
 * caching.
 */
final class ContextWrapperTask implements Provider {
    private final Context appContext;

    private ContextWrapperTask(Context ctx) {
        appContext = ctx;
    }

    public static ContextWrapperTask create(Context ctx) {
        return new ContextWrapperTask(ctx);
    }

    @Override
    public final Object get() {
        return Util.inspectContext(appContext);
    }
}
