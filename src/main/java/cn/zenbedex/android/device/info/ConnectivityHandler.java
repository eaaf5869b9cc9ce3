/*
 * Wraps a ConnectivityManager as an InvokeHandler whose invoke() returns the active network's
 * info.
 */
package cn.zenbedex.android.device.info;

import android.net.ConnectivityManager;

import cn.zenbedex.android.shell.inter.InvokeHandler;

final class ConnectivityHandler implements InvokeHandler {
    private ConnectivityManager connectivityManager;

    public ConnectivityHandler(ConnectivityManager connectivityManager) {
        this.connectivityManager = connectivityManager;
    }

    @Override
    public final Object invoke() {
        // Can return null when no network is active; a null manager makes this throw.
        return connectivityManager.getActiveNetworkInfo();
    }
}
