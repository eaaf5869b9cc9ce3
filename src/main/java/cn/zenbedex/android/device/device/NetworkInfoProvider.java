/*
 * Implements InvokeHandler rather than Provider and returns the connectivity manager's active
 * network info on each invoke, which Android reports as null when no default network is active.
 */
package cn.zenbedex.android.device.device;

import android.net.ConnectivityManager;

import cn.zenbedex.android.shell.inter.InvokeHandler;

final class NetworkInfoProvider
        implements InvokeHandler {
    private ConnectivityManager connectivityManager;

    public NetworkInfoProvider(ConnectivityManager manager) {
        connectivityManager = manager;
    }

    @Override
    public final Object invoke() {
        return connectivityManager.getActiveNetworkInfo();
    }
}
