package cn.zenbedex.android.device.PushListener;

import android.content.Context;

import cn.zenbedex.android.device.info.provider.Provider;

/**
 * Holds the Context given at creation and passes it to Util.loadWithContext on every get().
 */
final class ContextProvider implements Provider {
    private Context context;

    private ContextProvider(Context context) {
        this.context = context;
    }

    public static ContextProvider create(Context context) {
        return new ContextProvider(context);
    }

    @Override
    public final Object get(){
        return Util.loadWithContext(this.context);
    }
}
