/*
 * Provider that pairs a Context with a ConnectivityManager and, on each get, passes both to
 * Util.fetchNetworkInfo and returns its result.
 */
package cn.zenbedex.android.device.PushListener;

import android.content.Context;
import android.net.ConnectivityManager;

import cn.zenbedex.android.device.info.provider.Provider;

final class NetworkProvider implements Provider {
    private final Context context;
    private final ConnectivityManager connectivityManager;


    private NetworkProvider(Context context, ConnectivityManager connectivityManager) {
        this.context = context;
        this.connectivityManager = connectivityManager;
    }

    /**
     * The arguments are stored as given and can't be reassigned, so every get uses this same pair
     * in this order.
     */
    public static NetworkProvider create(Context context, ConnectivityManager connectivityManager) {
        return new NetworkProvider(context, connectivityManager);
    }

    @Override
    public final Object get() {
        return Util.fetchNetworkInfo(context, connectivityManager);
    }
}
