package cn.zenbedex.android.device.collector;

import android.content.Context;

import cn.zenbedex.android.device.info.provider.Provider;

final class ContextQueryProvider implements Provider {
    private Context context;

    private ContextQueryProvider(Context context) {
        this.context = context;
    }

    public static ContextQueryProvider create(Context context) {
        return new ContextQueryProvider(context);
    }

    @Override
    public final Object get() throws Throwable {
        // Exceptions thrown by the query propagate to the caller unchanged.
        return Util.queryContext(context);
    }
}
