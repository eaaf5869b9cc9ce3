/*
 * Forwards its context to Util.getSystemInfo on each get call; the throws Throwable clause on get
 * lets any failure there pass to the caller.
 */
package cn.zenbedex.android.device.device;

import android.content.Context;

import cn.zenbedex.android.device.info.provider.Provider;

final class SystemInfoProvider2
        implements Provider {
    private Context context;

    private SystemInfoProvider2(Context context) {
        this.context = context;
    }

    public static SystemInfoProvider2 create(Context context) {
        return new SystemInfoProvider2(context);
    }

    @Override
    public final Object get()
            throws Throwable {
        return Util.getSystemInfo(context);
    }
}
