package com.caldefen.android;

import java.util.Hashtable;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class PinnedHostnameVerifier
    implements HostnameVerifier {

    /**
     * When an allowed-host table is set, only exact hostnames that are keys in it, with no
     * wildcard matching, and that the platform default verifier also accepts pass. Otherwise
     * the platform default verifier decides.
     */
    @Override
    public final boolean verify(String s, SSLSession sslsession) {
        Hashtable hosts = AppState.allowedHosts;
        if (hosts != null)
            return hosts.containsKey(s)
                && HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslsession);
        else
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslsession);
    }

}
