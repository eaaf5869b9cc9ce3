package cn.zenbedex.android.device.collector;

import android.content.Context;

import cn.zenbedex.android.device.info.provider.Provider;

final class ReadBuildProvider implements Provider {
    private final Context context;

    /**
     * Private constructor; use create(). A fresh instance is built on every call, not cached.
     */
    private ReadBuildProvider(Context context) {
        this.context = context;
    }

    public static ReadBuildProvider create(Context context) {
        return new ReadBuildProvider(context);
    }

    @Override
    public final Object get() {
        return Util.readBuild(context);
    }
}
