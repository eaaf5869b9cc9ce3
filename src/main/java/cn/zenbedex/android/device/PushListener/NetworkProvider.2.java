package cn.zenbedex.android.device.PushListener;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import cn.zenbedex.android.device.info.provider.Provider;

/**
 * Holds the Context and both managers exactly as passed in; none is checked for null here.
 */
final class NetworkProvider implements Provider {
    private Context context;
    private ConnectivityManager connectivityManager;
    private WifiManager wifiManager;

    private NetworkProvider(Context context,
                            ConnectivityManager connectivityManager,
                            WifiManager wifiManager) {
        this.context = context;
        this.connectivityManager = connectivityManager;
        this.wifiManager = wifiManager;
    }

    public static NetworkProvider create(Context context, ConnectivityManager connectivityManager, WifiManager wifiManager) {
        return new NetworkProvider(context, connectivityManager, wifiManager);
    }

    @Override
    public final Object get(){
        // Each get() queries afresh with the stored managers, so results reflect state at call
        // time.
        return Util.queryNetwork(
                                 this.context,
                                 this.connectivityManager,
                                 this.wifiManager);
    }
}
