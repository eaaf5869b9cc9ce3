/*
 * Builds and caches the single Retrofit HostService used to reach the host URL, keeping it in
 * static fields shared by every caller in the process. init or setHostURL must run first, since
 * every service getter reads hostURL through getHostURL. getService picks a client by URL scheme.
 * https goes to getServiceSecured, which checks the hostname against the leaf certificate's
 * subject alternative names, and anything else goes to getServiceNonSecured. Each builder creates
 * the RestAdapter and service only while both are null, so the first variant called fixes the
 * client for all later callers until clear() resets them.
 */
package com.zalnovex.netspay.host;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.zalnovex.netspay.api.NetspayService;
import com.quamera.nofsdk.card.HceSdkManager;
import com.quamera.nofsdk.card.SdkLogger;

import com.jakewharton.retrofit.Ok3Client;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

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

import retrofit.RestAdapter;

/**
 * A utility class providing the REST service of the host server
 */
public class HostAdaptor {

    public static final String HTTPS_IP_REGEX = "^" + "https:\\/\\/"
            + "(?:" + "(?:2[0-4]\\d|25[0-5]|1\\d{2}|[1-9]?\\d)\\."
            + "){3}" + "(?:" + "2[0-4]\\d|25[0-5]|1\\d{2}|[1-9]?\\d" + ")"
            + "(?:" + "\\:" + "(?:" + "\\d|[1-9]\\d{1,3}|[1-5]\\d{4}|6[0-4]\\d{3}|65[0-4]\\d{2}|655[0-2]\\d|6553[0-5]" + ")"
            + ")?" + ".*$";

    public static final String LOGTAG = HostAdaptor.class.getName();

    /**
     * The adapter and the service are set together by the getService* builders and nulled together
     * by clear(). The builders rebuild only when both are null.
     */
    public static RestAdapter restAdapter;

    public static HostService service;

    /**
     * Set by init and handed by getService() to the builder it chooses.
     */
    public static Context context;

    /**
     * Read when the RestAdapter is built, so a later change has no effect on an existing service
     * until clear() is called.
     */
    public static String hostURL;

    /**
     * All three OkHttp timeouts are 90 seconds, so a stalled connect, read or write can take that
     * long before it fails.
     */
    public static final int CONNECTION_TIMEOUT = 90;  // In seconds
    public static final int READ_TIMEOUT = 90;        // In seconds
    public static final int WRITE_TIMEOUT = 90;       // In seconds

    /**
     * Lazily built store holding the CA certificate, reused once it is non-null.
     */
    public static KeyStore keyStore;

    public static KeyStore getKeyStore() {
        if (keyStore == null) {
            try {
                CertificateFactory cf = CertificateFactory.getInstance("X.509");
                // Reads the CA from the raw resource id given by NetspayService.getCAResource(),
                // through the context held by HceSdkManager.instance rather than
                // HostAdaptor.context.
                InputStream caInput = HceSdkManager.instance.context.getResources().openRawResource(NetspayService.getCAResource());
                Certificate ca = cf.generateCertificate(caInput);
                keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                // An empty load(null, null) must come before entries are added; without it
                // setCertificateEntry throws KeyStoreException.
                keyStore.load(null, null);
                keyStore.setCertificateEntry("ca", ca);
                caInput.close();
            } catch (Exception e) {
            }
        }
        return keyStore;
    }

    /**
     * Get the HostService for the configured host URL
     *
     * @return an instance of the HostService
     */
    public static HostService getService() {
        // Any https URL, IP-based or not, ends in getServiceSecured; the regex match only changes
        // what is logged. Every other scheme, such as http, uses the non-secured client.
        if (getHostURL().startsWith("https")) {
            Pattern pattern = Pattern.compile(HTTPS_IP_REGEX);
            SdkLogger.logDebug(LOGTAG, "trying to match " + getHostURL());
            if (pattern.matcher(getHostURL()).matches()) {
                SdkLogger.logDebug(LOGTAG, "Match!");
                return getServiceSecured(context);
            } else {
                return getServiceSecured(context);
            }

        } else {
            return getServiceNonSecured(context);
        }
    }

    /**
     * Makes the same scheme-based choice as getService(), but passes the given context instead of
     * the stored one.
     */
    public static HostService getService(Context context) {

        if (getHostURL().startsWith("https")) {
            Pattern pattern = Pattern.compile(HTTPS_IP_REGEX);
            SdkLogger.logDebug(LOGTAG, "trying to match " + getHostURL());
            if (pattern.matcher(getHostURL()).matches()) {
                SdkLogger.logDebug(LOGTAG, "Match!");
                return getServiceSecured(context);
            } else {
                return getServiceSecured(context);
            }

        } else {
            return getServiceNonSecured(context);
        }

    }

    /**
     * Drops the cached adapter and service so the next getService* call rebuilds them with the
     * current hostURL and that variant's client.
     */
    public static void clear() {
        restAdapter = null;
        service = null;
    }

    public static String getHostURL() {
        return hostURL;
    }

    public static HostService getServiceNonSecured(Context context) {
        // Builds only when nothing is cached; otherwise it returns whatever service an earlier
        // call built, even a secured one.
        if (service == null && restAdapter == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(CONNECTION_TIMEOUT, TimeUnit.SECONDS)
                    .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                    .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                    .build();

            // Retrofit 1 adapter running over OkHttp 3 through Ok3Client, with Retrofit logging
            // turned off.
            restAdapter = new RestAdapter.Builder()
                    .setEndpoint(getHostURL())
                    .setLogLevel(RestAdapter.LogLevel.NONE)
                    .setClient(new Ok3Client(client))
                    .build();
            service = restAdapter.create(HostService.class);
        }
        return service;
    }

    public static HostService getServiceSecured(Context context) {
        OkHttpClient client=null;

        try {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(CONNECTION_TIMEOUT, TimeUnit.SECONDS)
                    .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                    .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS);

            // Replaces OkHttp's hostname check. Only the first peer certificate is examined, and
            // the host passes only if it equals one of that certificate's subject alternative
            // names exactly.
            builder.hostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String s, SSLSession sslSession) {
                    LinkedList<String> subjectAlternativeNames = new LinkedList<>();
                    try {
                        // Math.min(1, length) limits the loop to index 0, the leaf certificate,
                        // and to zero iterations when the chain is empty.
                        for (int i = 0; i < Math.min(1, sslSession.getPeerCertificates().length); i++) {
                            SdkLogger.logDebug(LOGTAG, "****************** " + i);
                            X509Certificate certificateee = (X509Certificate) sslSession.getPeerCertificates()[i];

                            Collection<List<?>> alternativeNames = certificateee.getSubjectAlternativeNames();

                            if (alternativeNames != null) {
                                for (List<?> item : alternativeNames) {
                                    // Each SAN entry holds its type at index 0 and its value at
                                    // index 1; only the value is kept.
                                    int type = (Integer) item.get(0);
                                    subjectAlternativeNames.add((String) item.get(1));
                                }
                            }

                        }
                    } catch (SSLPeerUnverifiedException x) {
                        // A peer that cannot be verified, or a certificate whose SANs cannot be
                        // parsed, is rejected.
                        return false;
                    } catch (CertificateParsingException x) {
                        return false;
                    }
                    SdkLogger.logDebug(LOGTAG, "SubjectAlternativeNames: " + subjectAlternativeNames.toString());
                    SdkLogger.logDebug(LOGTAG, "Verifying hostname: " + s);

                    if (subjectAlternativeNames.size() > 0 && subjectAlternativeNames.contains(s)) {
                        SdkLogger.logDebug(LOGTAG, "Verified OK!");
                        return true;
                    } else {
                        SdkLogger.logDebug(LOGTAG, "Verified KO!");
                        return false;
                    }


                }
            });

            client = builder.build();

        } catch (Exception e) {
            SdkLogger.logError(LOGTAG, "Error while setting TLS 1.2");
            SdkLogger.logException(LOGTAG,e);


        }


        // If a service is already cached, the client built above is discarded and the cached
        // service is returned.
        if (service == null && restAdapter == null) {
            restAdapter = new RestAdapter.Builder()
                    .setEndpoint(getHostURL())
                    .setLogLevel(RestAdapter.LogLevel.NONE)
                    .setClient(new Ok3Client(client))
                    .build();


            service = restAdapter.create(HostService.class);
        }
        return service;
    }

    public static HostService getServiceSecuredTrustedAndroid(Context context) {



        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(CONNECTION_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS);

        // Only devices below API 22 get the custom socket factory and connection specs; newer
        // devices use OkHttp defaults.
        if (Build.VERSION.SDK_INT < 22) {
            try {
                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore initialises the factory with the system's default trusted CAs.
                trustManagerFactory.init((KeyStore) null);
                TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();

                // OkHttp's sslSocketFactory overload needs a single X509TrustManager. Anything
                // else aborts this block, and the builder keeps its defaults.
                if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                    throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
                }
                X509TrustManager trustManager = (X509TrustManager) trustManagers[0];


                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, new TrustManager[]{trustManager}, null);


                // Wraps the context's socket factory in Tls2SocketFactory and hands OkHttp the
                // same trust manager that the SSLContext uses.
                builder.sslSocketFactory(new Tls2SocketFactory(sslContext.getSocketFactory()), trustManager);


                 // Specs in order: MODERN_TLS limited to TLS 1.2 and 1.1, then COMPATIBLE_TLS,
                 // then CLEARTEXT, which keeps plain http URLs usable by this client.
                 ConnectionSpec cs = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                        .tlsVersions(TlsVersion.TLS_1_2, TlsVersion.TLS_1_1)
                        .build();

                List<ConnectionSpec> specs = new ArrayList<>();
                specs.add(cs);
                specs.add(ConnectionSpec.COMPATIBLE_TLS);
                specs.add(ConnectionSpec.CLEARTEXT);
                builder.connectionSpecs(specs);


            } catch (Exception exc) {
                // On failure the builder keeps whatever was already set and falls back to OkHttp
                // defaults for the rest.
                Log.e("OkHttpTLSCompat", "Error while setting TLS 1.2", exc);
            }
        }

        OkHttpClient client = builder.build();




        if (service == null && restAdapter == null) {
            restAdapter = new RestAdapter.Builder()
                    .setEndpoint(getHostURL())
                    .setLogLevel(RestAdapter.LogLevel.NONE)
                    .setClient(new Ok3Client(client))
                    .setLog(new RestAdapter.Log() {
                        @Override
                        public void log(String message) {
                            SdkLogger.logDebug(LOGTAG, message);

                        }
                    })
                    .build();


            service = restAdapter.create(HostService.class);
        }
        return service;
    }

    /**
     * Must run before any getService call, because a null hostURL makes getService fail on
     * startsWith.
     */
    public static void init(String hostURL, Context context) {
        HostAdaptor.context = context;
        HostAdaptor.hostURL = hostURL;
    }

    /**
     * Does not rebuild a cached service; call clear() afterwards for the new URL to be used.
     */
    public static void setHostURL(String hostURL) {
        HostAdaptor.hostURL = hostURL;
    }
}
