/*
 * Keeps a Context from create and forwards each get call to Util.readValueSafe with it; get
 * declares Throwable, so callers must handle any failure it surfaces.
 */
package cn.zenbedex.android.device.internal;

import android.content.Context;

import cn.zenbedex.android.device.info.provider.Provider;

final class ThrowingContextProvider implements Provider {

    private final Context context;

    private ThrowingContextProvider(Context context) {
        this.context = context;
    }

    public static ThrowingContextProvider create(Context context) {
        return new ThrowingContextProvider(context);
    }

    @Override
    public final Object get() throws Throwable {
        return Util.readValueSafe(this.context);
    }
}
