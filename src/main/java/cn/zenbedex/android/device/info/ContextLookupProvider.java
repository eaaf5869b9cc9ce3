/*
 * Wraps an Android Context as a Provider whose get runs Util.lookup on it; instances come only
 * through create, and nothing is cached between calls.
 */
package cn.zenbedex.android.device.info;

import android.content.Context;

import cn.zenbedex.android.device.info.provider.Provider;

final class ContextLookupProvider implements Provider {

    private final Context context;

    /**
     * Any Throwable from Util.lookup reaches the caller, since get declares it rather than
     * catching.
     */
    @Override public final Object get() throws Throwable {
        return Util.lookup(context);
    }

    private ContextLookupProvider(Context context) {
        this.context = context;
    }

    public static ContextLookupProvider create(Context context) {
        return new ContextLookupProvider(context);
    }
}
