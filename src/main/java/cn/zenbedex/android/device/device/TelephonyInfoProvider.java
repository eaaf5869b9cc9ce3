/*
 * Keeps a final context and telephony manager and passes both to Util.getTelephonyInfo every time
 * get is called, so each result reflects state at call time.
 */
package cn.zenbedex.android.device.device;

import android.content.Context;
import android.telephony.TelephonyManager;

import cn.zenbedex.android.device.info.provider.Provider;

final class TelephonyInfoProvider
        implements Provider {
    private final Context context;
    private final TelephonyManager telephonyManager;

    private TelephonyInfoProvider(Context context,
            TelephonyManager manager) {
        this.context = context;
        telephonyManager = manager;
    }

    /**
     * Factory standing in for the private constructor; the manager is stored exactly as given,
     * with no null check.
     */
    public static TelephonyInfoProvider create(Context context,
            TelephonyManager manager) {
        return new TelephonyInfoProvider(context,
                manager);
    }

    @Override
    public final Object get() {
        return Util.getTelephonyInfo(context,
                telephonyManager);
    }
}
