/*
 * Pairs a context with a location manager and passes both to Util.getLocationInfo each time get is
 * called.
 */
package cn.zenbedex.android.device.device;

import android.content.Context;
import android.location.LocationManager;

import cn.zenbedex.android.device.info.provider.Provider;

final class LocationInfoProvider
        implements Provider {
    private Context context;
    private final LocationManager locationManager;

    private LocationInfoProvider(Context context,
            LocationManager manager) {
        this.context = context;
        locationManager = manager;
    }

    public static LocationInfoProvider create(Context context,
            LocationManager manager) {
        return new LocationInfoProvider(context,
                manager);
    }

    /**
     * Unlike the activity and telephony providers, get declares throws Throwable, so any failure
     * from Util.getLocationInfo reaches the caller instead of being handled here.
     */
    @Override
    public final Object get()
            throws Throwable {
        return Util.getLocationInfo(context,
                locationManager);
    }
}
