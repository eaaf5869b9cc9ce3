/*
 * Holds a Context given to the static factory and, on every get call, returns whatever
 * Util.readValueAlt yields for it, with nothing cached between calls.
 */
package cn.zenbedex.android.device.internal;

import android.content.Context;

import cn.zenbedex.android.device.info.provider.Provider;

final class ContextSourceProvider implements Provider {

    private Context context;

    private ContextSourceProvider(Context context) {
        this.context = context;
    }

    public static ContextSourceProvider create(Context context) {
        return new ContextSourceProvider(context);
    }

    @Override
    public final Object get() {
        return Util.readValueAlt(this.context);
    }
}
