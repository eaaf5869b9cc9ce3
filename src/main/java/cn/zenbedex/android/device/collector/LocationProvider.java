package cn.zenbedex.android.device.collector;

import android.content.Context;
import android.location.LocationManager;

import cn.zenbedex.android.device.info.provider.Provider;

/**
 * Holds the context and manager as given; both are passed straight to Util.getLocation on each
 * get().
 */
final class LocationProvider implements Provider {
    private final Context context;
    private final LocationManager manager;

    private LocationProvider(Context context, LocationManager manager) {
        this.context = context;
        this.manager = manager;
    }

    public static LocationProvider create(Context context, LocationManager manager) {
        return new LocationProvider(context, manager);
    }

    @Override
    public final Object get() {
        return Util.getLocation(context, manager);
    }
}
