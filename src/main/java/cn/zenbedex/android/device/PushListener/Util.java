package cn.zenbedex.android.device.PushListener;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import org.json.JSONObject;

/**
 * What this package's providers read from the device.
 */
final class Util {

    private Util() {
    }

    /** The active network's transports and whether it reaches the internet; empty when offline. */
    static Object fetchNetworkInfo(Context context, ConnectivityManager connectivityManager) {
        JSONObject json = new JSONObject();
        NetworkCapabilities caps = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
        if (caps != null) {
            try {
                json.put("wifi", caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI));
                json.put("cellular", caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR));
                json.put("vpn", caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN));
                json.put("internet", caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET));
            } catch (Exception ignored) {
            }
        }
        return json;
    }
}
