/*
 * Keeps a context and an activity manager so a Provider caller can fetch activity information on
 * demand; each get call hands both stored references to Util.getActivityInfo.
 */
package cn.zenbedex.android.device.device;

import android.app.ActivityManager;
import android.content.Context;

import cn.zenbedex.android.device.info.provider.Provider;

final class ActivityInfoProvider
        implements Provider {
    private final Context context;
    private final ActivityManager activityManager;

    private ActivityInfoProvider(Context context,
            ActivityManager manager) {
        this.context = context;
        activityManager = manager;
    }

    /**
     * The only way to build an instance from outside, since the constructor is private.
     */
    public static ActivityInfoProvider create(Context context,
            ActivityManager manager) {
        return new ActivityInfoProvider(context, manager);
    }

    @Override
    public final Object get() {
        return Util.getActivityInfo(context,
                activityManager);
    }
}
