/*
 * Adapts a Context and ActivityManager pair to the Provider interface, so each get() call hands
 * that same pair to DeviceInfoCollector.queryActivityManager.
 */
package cn.zenbedex.android.device.info;

import android.app.ActivityManager;
import android.content.Context;

import cn.zenbedex.android.device.info.provider.Provider;

final class ActivityInfoProvider implements Provider {
    private final Context context;
    private final ActivityManager manager;

    private ActivityInfoProvider(Context context, ActivityManager manager) {
        this.context = context;
        this.manager = manager;
    }

    /**
     * The only way to build one, since the constructor is private; both arguments are stored as
     * given, unchecked.
     */
    public static ActivityInfoProvider create(Context context, ActivityManager manager) {
        return new ActivityInfoProvider(context, manager);
    }

    @Override
    public final Object get() {
        return DeviceInfoCollector.queryActivityManager(context, manager);
    }
}
