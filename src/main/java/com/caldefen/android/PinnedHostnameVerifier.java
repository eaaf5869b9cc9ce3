package com.caldefen.android;

import java.util.Hashtable;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class PinnedHostnameVerifier
    implements HostnameVerifier {

    /**
     * When an allowed-host table is set, only exact hostnames that are keys in it pass, with no
     * wildcard matching. Otherwise the platform default verifier decides.
     */
    @Override
    public final boolean verify(String s, SSLSession sslsession) {
        Hashtable hosts = AppState.allowedHosts;
        if (hosts != null)
            return hosts.containsKey(s);
        else
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslsession);
    }

}
