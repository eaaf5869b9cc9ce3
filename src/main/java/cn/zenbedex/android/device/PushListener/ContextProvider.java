/*
 * Provider that returns Util.readFromContext for the Context captured at creation, calling it
 * again on each get.
 */
package cn.zenbedex.android.device.PushListener;

import android.content.Context;

import cn.zenbedex.android.device.info.provider.Provider;

final class ContextProvider implements Provider {
    private Context context;

    private ContextProvider(Context context) {
        this.context = context;
    }


    /**
     * The private constructor leaves this factory as the only way to build one.
     */
    public static ContextProvider create(Context context) {
        return new ContextProvider(context);
    }

    @Override
    public final Object get() {
        return Util.readFromContext(context);
    }
}
