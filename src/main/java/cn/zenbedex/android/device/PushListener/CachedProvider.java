package cn.zenbedex.android.device.PushListener;

import android.content.Context;

import cn.zenbedex.android.device.info.provider.Provider;

/**
 * Unlike the other providers here, get() declares Throwable, so callers must handle any failure
 * from Util.loadCached.
 */
final class CachedProvider implements Provider {
    private Context context;

    private CachedProvider(Context context) {
        this.context = context;
    }

    public static CachedProvider create(Context context) {
        return new CachedProvider(context);
    }

    @Override
    public final Object get() throws Throwable {
        return Util.loadCached(this.context);
    }
}
