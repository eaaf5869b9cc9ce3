/*
 * Provider that returns Util.parseFromContext for the Context captured at creation, calling it
 * again on each get.
 */
package cn.zenbedex.android.device.PushListener;

import android.content.Context;

import cn.zenbedex.android.device.info.provider.Provider;

final class ParsingProvider implements Provider {
    private final Context context;

    private ParsingProvider(Context context) {
        this.context = context;
    }


    /**
     * The private constructor leaves this factory as the only way to build one, holding a final
     * Context.
     */
    public static ParsingProvider create(Context context) {
        return new ParsingProvider(context);
    }

    @Override
    public final Object get() {
        return Util.parseFromContext(context);
    }
}
