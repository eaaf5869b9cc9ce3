/*
 * Wraps a Context captured through the static factory, since the constructor is private, and
 * answers each get call by passing that Context to Util.readId.
 */
package cn.zenbedex.android.device.internal;

import android.content.Context;

import cn.zenbedex.android.device.info.provider.Provider;

final class ContextFeatureProvider implements Provider {

    private final Context context;

    private ContextFeatureProvider(Context context) {
        this.context = context;
    }

    public static ContextFeatureProvider create(Context context) {
        return new ContextFeatureProvider(context);
    }

    @Override
    public final Object get() {
        return Util.readId(this.context);
    }
}
