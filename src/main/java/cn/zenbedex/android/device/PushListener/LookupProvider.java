/*
 * Provider that returns Util.lookupFromContext for the Context captured at creation, calling it
 * again on each get.
 */
package cn.zenbedex.android.device.PushListener;

import android.content.Context;

import cn.zenbedex.android.device.info.provider.Provider;

final class LookupProvider implements Provider {

    private Context context;

    private LookupProvider(Context context) {
        this.context = context;
    }


    /**
     * The private constructor leaves this factory as the only way to build one.
     */
    public static LookupProvider create(Context context) {
        return new LookupProvider(context);
    }

    @Override
    public final Object get() {
        return Util.lookupFromContext(context);
    }
}
