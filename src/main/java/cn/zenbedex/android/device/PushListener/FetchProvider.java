/*
 * Provider that returns Util.fetchFromContext for the Context captured at creation, calling it
 * again on each get.
 */
package cn.zenbedex.android.device.PushListener;

import android.content.Context;

import cn.zenbedex.android.device.info.provider.Provider;

final class FetchProvider implements Provider {
    private Context context;

    private FetchProvider(Context context) {
        this.context = context;
    }


    /**
     * The private constructor leaves this factory as the only way to build one.
     */
    public static FetchProvider create(Context context) {
        return new FetchProvider(context);
    }

    @Override
    public final Object get() {
        return Util.fetchFromContext(context);
    }
}
