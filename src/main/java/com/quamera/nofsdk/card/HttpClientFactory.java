/*
 * Builds an OkHttp client with 30-second timeouts, the platform default trust store, TLS 1.2
 * socket setup and its own hostname check. Below Android 5.1 the socket factory is wrapped in
 * Tls2SocketFactory and explicit connection specs are set; from 5.1 on, a TLSv1.2 SSLContext is
 * used directly. The hostname check accepts a host only if it appears exactly among the subject
 * alternative names of the peer's certificates. Any setup failure is logged and null is returned,
 * so callers must handle a null client.
 */
package com.quamera.nofsdk.card;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;

import com.zalnovex.netspay.host.Tls2SocketFactory;

import java.security.KeyStore;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;

public class HttpClientFactory {

    private static final String TAG = "com.quamera.nofsdk.o.l1";

    public static boolean isNetworkConnected(Context context) {
        boolean isNetworkConnected;
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns false when the service is unavailable or there is no active network, and true
        // only when the active network reports itself connected.
        isNetworkConnected = cm != null && cm.getActiveNetworkInfo() != null
                && cm.getActiveNetworkInfo().isConnected();

        return isNetworkConnected;
    }

    public OkHttpClient createHttpClient() {

        OkHttpClient mOkHttpClient = null;

        try {
            // platform default trust store
            TrustManagerFactory trustManagerFactory = TrustManagerFactory
                    .getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default CA certificates.
            trustManagerFactory.init((KeyStore) null);
            final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();

            final OkHttpClient.Builder builder = new OkHttpClient.Builder();

            builder.connectTimeout(30000, TimeUnit.MILLISECONDS)
                    .writeTimeout(30000, TimeUnit.MILLISECONDS)
                    .readTimeout(30000, TimeUnit.MILLISECONDS);

            // LOLLIPOP_MR1 is API 22, so this branch covers API 21 and below.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
                try {

                    SSLContext sc = SSLContext.getInstance("TLS");
                    sc.init(null, trustManagers, null);
                    // OkHttp needs the X509TrustManager alongside the socket factory. The first
                    // trust manager from the default factory is cast to that type.
                    builder.sslSocketFactory(new Tls2SocketFactory(sc.getSocketFactory()),
                            (X509TrustManager) trustManagers[0]);
                    // OkHttp tries these specs in order: modern ciphers limited to TLS 1.2 and 1.1
                    // first, then COMPATIBLE_TLS as a fallback. CLEARTEXT also permits plain http
                    // URLs.
                    ConnectionSpec cs = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                            .tlsVersions(TlsVersion.TLS_1_2, TlsVersion.TLS_1_1).build();

                    List<ConnectionSpec> specs = new ArrayList<>();
                    specs.add(cs);
                    specs.add(ConnectionSpec.COMPATIBLE_TLS);
                    specs.add(ConnectionSpec.CLEARTEXT);
                    builder.connectionSpecs(specs);

                } catch (Exception exc) {
                    SdkLogger.logError(TAG, "Error while setting TLS 1.2");
                    SdkLogger.logException("OkHttpTLSCompat", exc);
                }
            } else {

                // Requesting "TLSv1.2" throws NoSuchAlgorithmException if it is unsupported, which
                // lands in the outer catch and gives null.
                SSLContext sc = SSLContext.getInstance("TLSv1.2");
                sc.init(null, trustManagers, null);
                builder.sslSocketFactory(sc.getSocketFactory(), (X509TrustManager) trustManagers[0]);
                SdkLogger.logDebug(TAG, "Setting TLS 1.2");
            }

            builder.hostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hstnme, SSLSession sslsn) {

                    SdkLogger.logDebug(TAG, "Verifying host name, " + hstnme);

                    List<String> subjectAlternativeNames = new LinkedList<String>();

                    Collection<List<?>> list;
                    try {
                        // Names are collected from every certificate in the peer chain, not only
                        // the leaf.
                        for (int i = 0; i < sslsn.getPeerCertificates().length; i++) {
                            SdkLogger.logDebug(TAG, "****************** " + i);

                            list = ((X509Certificate) sslsn.getPeerCertificates()[i])
                                    .getSubjectAlternativeNames();
                            // Certificates without a subject alternative name extension contribute
                            // nothing.
                            if (list == null) {
                                continue;
                            }
                            for (List<?> subjectAlternativeName : list)
                            {
                                ((Integer) subjectAlternativeName.get(0)).intValue();
                                // Each entry is a two-element list of type and value; only the
                                // value is kept.
                                String name = (String) subjectAlternativeName.get(1);
                                subjectAlternativeNames.add(name);
                            }
                        }

                    } catch (SSLPeerUnverifiedException | CertificateParsingException e) {
                        // If the peer is unverified or a certificate cannot be parsed, the host is
                        // rejected.
                        return false;
                    }

                    SdkLogger.logDebug(TAG, "SubjectAlternativeNames: " + subjectAlternativeNames.toString());
                    SdkLogger.logDebug(TAG, "Verifying hostname: " + hstnme);

                    if (subjectAlternativeNames.size() > 0) {
                        // List.contains is an exact, case-sensitive match, so a "*.example.com"
                        // entry does not accept "api.example.com".
                        if (subjectAlternativeNames.contains(hstnme)) {
                            SdkLogger.logDebug(TAG,  "Verified OK!");
                            return true;
                        }
                    }

                    SdkLogger.logDebug(TAG,  "Verified KO!");
                    // The host is rejected when no names were found or none equals it.
                    return false;
                }
            });

            mOkHttpClient = builder.build();

            return mOkHttpClient;

        } catch (Exception e) {
            // Reached when, for example, the trust manager factory or SSLContext cannot be
            // created. mOkHttpClient is still null here.
            SdkLogger.logError(TAG, "Error while setting TLS 1.2");
            SdkLogger.logException(TAG, e);
            SdkLogger.logDebug(TAG,"Cannot setup ssl client:" + e.getMessage());
        }
        return mOkHttpClient;
    }
}
