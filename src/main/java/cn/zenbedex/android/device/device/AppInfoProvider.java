package cn.zenbedex.android.device.device;

import android.content.Context;

import cn.zenbedex.android.device.info.provider.Provider;

/**
 * Holds a context and passes it to Util.getAppInfo on each get call, so nothing is cached between
 * calls.
 */
final class AppInfoProvider
        implements Provider {
    private Context context;

    private AppInfoProvider(Context context) {
        this.context = context;
    }

    public static AppInfoProvider create(Context context) {
        return new AppInfoProvider(context);
    }

    @Override
    public final Object get() {
        return Util.getAppInfo(context);
    }
}
