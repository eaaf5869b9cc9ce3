/*
 * Provider that returns Util.resolveFromContext for the Context captured at creation, calling it
 * again on each get.
 */
package cn.zenbedex.android.device.PushListener;

import android.content.Context;

import cn.zenbedex.android.device.info.provider.Provider;

final class ResolvingProvider implements Provider {
    private final Context context;

    private ResolvingProvider(Context context) {
        this.context = context;
    }


    /**
     * The private constructor leaves this factory as the only way to build one, holding a final
     * Context.
     */
    public static ResolvingProvider create(Context context) {
        return new ResolvingProvider(context);
    }

    @Override
    public final Object get() {
        return Util.resolveFromContext(context);
    }
}
