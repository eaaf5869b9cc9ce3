/*
 * Validates TLS server certificate chains in two stages. First the platform's default trust
 * manager checks the chain. Then, unless a static bypass flag is set, the hex digest of each
 * certificate's encoding is compared with the digests pinned for the connection's host in
 * AppState.hostPins. Failures from either stage go to
 * CertificateTrustHelper.handleCertificateException, while a null or empty chain or a set
 * AppState.trustFailure throws directly. The host must be supplied through the String constructor
 * before a server check runs with pins loaded. The bypass flag is static and shared by every
 * instance, and is changed by setTrustBypass or by a task that postTrustFlag hands to VosWrapper.
 */
package com.caldefen.android;

import android.content.Context;
import android.util.Log;

import com.caldefen.android.internal.vguard.util.Utility;
import com.caldefen.android.vguard.VGuardFactory;

import java.net.Socket;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import javax.net.ssl.SSLEngine;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509ExtendedTrustManager;

import vkey.android.vos.VosWrapper;

public final class ExtendedPinningTrustManager extends X509ExtendedTrustManager {
    /**
     * Delta table read by decodeString. Several entries are also read as plain integers to form
     * the index, start and length arguments of decodeString calls, so changing any byte changes
     * both decoded text and those argument values.
     */
    public static final byte[] encodedStrings = {105, 116, 67, 27, 72, 11, 8, -5, -8, 7, -1, 0, 10, -38, 43, -1, -2, 11, 8, -30, 32,
            5, 0, 3, -13, 1, -66, 58, -33, -3, 11, 14, 53, -2, -13, 11, -8, 3, 1, -14, 32, 5, 0, 3, -37, 22, 15, -11, 8,
            0, 15, 2, -5, -42, 50, 27, 7, 2, -3, 7, -5, -69, 70, 7, 12, -16, 3, 12, -5, 1, 80, 3, 7, -82, 75, 7, -76,
            78, 5, 2, -2, 12, -3, -78, 78, -1, 12, 3, 35, 0, -7, -4, 19, -30, 32, 5, 0, 3, -37, 22, 15, -11, 8, 0, 15,
            -68, -10, -35, 41, 6, 3, -82, 7, -1, 0, 10, -22, 20, 15, 6, -15, 15, -28, 32, 5, 0, 3, -13, 1, -66, 58, -33,
            -3, 11, 14, 53, -2, -13, 11, -8, 3, 1, -14, 32, 5, 0, 3, -37, 22, 15, -11, 8, 0, 15, -80, 85, -2, -10, 10,
            -4, 17, -82, -13, 48, -18, 19, -12, -9, 9, 8, -15, 10, -40, 44, 5, -10, 10, -27, 25, 17, 5, -6, 5, -5, -73,
            36, 15, 4, -9, -1, 5, -4, 0, 21, -13, -67, 48, 35, 7, -82, 47, 22, 21, -15, 7, -39, 28, 48, -18, 19, -12,
            -66, 74, -5, 20, -81, 70, 3, 17, -13, 0, 19, -13, 1, -66, 86, -10, 12, -11, -2, 21, -70, -10, 68, 12, 5,
            -10, 10, 0, 7, -5, -69, 80, -7, 17, 5, -6, 5, -5, 39, -1, 0, 10, 0, 7, -5, -69, 53, 2, -5, -42, 53, -9, -5,
            -13, 5, 3, -20, 72, 5, 7, -5, 0, 15, 0, 4, -7, 7, 8, -82, 10, -12, 17, -49, 45, 2, 5, 10, -2, -48, 51, -14,
            9, 13, 0, -15, 19, 9, -41, 25, 17, 5, -6, 5, -5, 0, 7, -5, -69, 72, -3, 10, 5, -5, 1, -66, 68, 5, 0, 0, 22,
            0, -12, -67, 81, -7, -68, 69, 14, 1, 8, -13, 21, -2, -82, 80, 9, -7, 2, 14, 0, -61, 74, -9, -4, 22, -73, 53,
            15, -8, 16, -1, -4, -3, -52, 71, -12, 0, 20, -1, -11, -53, 66, -7, 17, -68, 72, 0, 5, 0, 3, -5, -10, 15,
            -11, 8, 0, 15, -66, 25, 53, -2, -13, 11, -8, 3, 1, -15, 35, 0, -7, -4, 19, -30, 32, 5, 0, 3, -37, 22, 15,
            -11, 8, 0, 15, 36, 15, 4, -9, -1, 5, -4, 0, 21, -13, -67, 47, 22, 21, -15, 7, 7, -1, 0, 10, -22, 20, 15, 6,
            -15, 15, -28, 32, 5, 0, 3, -13, 1, -40, -24, 58, -33, -3, 11, 12, 36, 15, 4, -9, -1, 5, -4, 0, 21, -13, -67,
            75, 12, -81, 71, 10, 5, 6, 7, 7, -1, 0, 10, -22, 20, 15, 6, -15, 15, -28, 32, 5, 0, 3, -13, 1, -40, -24, 58,
            -33, -3, 11, 12, 36, 15, 4, -9, -1, 5, -4, 0, 21, -13, -67, 67, 19, 2, -15, 26, -87, 75, 12, -81, 80, 9, -7,
            2, -13, 37, 2, -2, 12, -3, -78, 75, 12, -81, 80, 9, -7, 2, -9, -5, -18, 7, 5, 3, -7, 72, 11, 5, -80, 53, 2,
            -5, -42, 79, -2, 12, -4, -10, 21, -15, 7, -69, 2, -5, -42, 50, 27, 7, 2, -3, 7, -5, -69, 71, 11, -11, 3, 12,
            -5, 1, 7, -1, 0, 10, -22, 20, 15, 6, -15, 15, -28, 32, 5, 0, 3, -13, 1, -66, 58, -33, -3, 11, 14, 53, -2,
            -13, 11, -8, 3, 1, -14, 32, 5, 0, 3, -37, 22, 15, -11, 8, 0, 15, -80, 85, 2, -5, -37, 43, -5, 4, 7, -7, -67};
    /**
     * Feeds decodeString arguments such as seed + 1 and seed - 4; it is public, static and
     * mutable, so reassigning it changes what those calls produce.
     */
    public static int seed = 161;
    /**
     * Static, so one value covers every instance of this class; when true, all three
     * checkServerTrusted overloads skip verifyPins. It is a separate field from
     * PinningTrustManager.trustBypassed.
     */
    public static boolean trustBypassed;
    /**
     * Lowercased in place by verifyPins and used as the pin-table key; the no-argument constructor
     * leaves it null, so verifyPins throws NullPointerException whenever pinnedHashes is non-null.
     */
    public String host;
    /**
     * Maps lowercase host names to Lists of hex digest strings compared with digestHex output; it
     * holds the reference read at construction, so later reassignment of AppState.hostPins does
     * not reach existing instances.
     */
    public Hashtable pinnedHashes;
    /**
     * Stays null if the factory lookup throws or returns no managers; the server checks then skip
     * the platform stage, and the two-argument checkClientTrusted throws NullPointerException.
     */
    public X509ExtendedTrustManager delegate;

    public ExtendedPinningTrustManager() {
        try {
            String algorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory factory = TrustManagerFactory.getInstance(algorithm);
            // A null KeyStore makes the factory use the platform's default trust store.
            factory.init((KeyStore) null);
            TrustManager[] trustManagers = factory.getTrustManagers();
            if(trustManagers.length > 0) {
                TrustManager trustManager = trustManagers[0];
                // Assumes the first manager is an X509ExtendedTrustManager; any other type throws
                // ClassCastException, which the catch below does not cover.
                this.delegate = (X509ExtendedTrustManager)trustManager;
            }
        } catch (KeyStoreException | NoSuchAlgorithmException exception) {
            // Only the two checked lookup exceptions land here; construction still finishes with
            // delegate null and the pin table loaded.
            decodeString(encodedStrings[92], 334, encodedStrings[362] - 1);
            decodeString(encodedStrings[88], 83, -encodedStrings[164]);
            exception.getMessage();
        }

        this.pinnedHashes = AppState.hostPins;
    }

    public ExtendedPinningTrustManager(String host) {
        this();
        this.host = host;
    }

    // Rebuilds an obfuscated string by summing deltas from the encoded table.
    public static String decodeString(int keyIndex, int startIndex, int length) {
        // The result has length + 2 characters: one start value plus length + 1 table deltas. For
        // example, length 1 builds 3 bytes and reads encodedStrings[startIndex + 5] and
        // [startIndex + 6].
        byte[] buffer = new byte[length + 2];
        // The start value is 118 - keyIndex; keyIndex 20 gives 98.
        int current = 118 - keyIndex;
        int index = startIndex + 4;
        int i = -1;
        while(true) {
            ++i;
            buffer[i] = (byte)current;
            if(i == buffer.length - 1) {
                // String(byte[], int) with a high byte of 0 maps each byte b to char (b & 0xff),
                // so a stored -20 becomes char 236; intern() makes equal results share one pooled
                // instance.
                return (new String(buffer, 0)).intern();
            }

            ++index;
            // Each later byte is the previous value plus the table entry minus 2, so 98 followed
            // by entry 7 gives 103; only the low 8 bits survive the byte cast.
            current = current + encodedStrings[index] + -2;
        }
    }

    /**
     * Returns its argument so a caller can use the assignment as an expression.
     */
    public static boolean setTrustBypass(boolean bypass) {
        trustBypassed = bypass;
        return bypass;
    }

    /**
     * The flag changes only when VosWrapper runs the ExtendedTrustFlagTask, which calls
     * setTrustBypass. With no context from AppState, the flag keeps its current value.
     */
    public static void postTrustFlag(boolean bypass) {
        Context context = AppState.getContext();
        if(context != null) {
            VosWrapper.getInstance(context).execute(new ExtendedTrustFlagTask(bypass));
        } else {
            decodeString(encodedStrings[92], 334, encodedStrings[362] - 1);
            decodeString(encodedStrings[23], 276, encodedStrings[27] - 1);
        }

    }

    /**
     * Shared precondition for the server overloads. A null or empty chain raises
     * IllegalArgumentException, not CertificateException. When AppState.trustFailure is true,
     * every non-empty chain is rejected before the platform or pin stages run. Log.i output
     * appears only when VGuardFactory.debug is set.
     */
    private void validateChain(X509Certificate[] chain) throws CertificateException {
        if(chain == null) {
            throw new IllegalArgumentException(decodeString(encodedStrings[92], 459, encodedStrings[200]));
        } else if(chain.length <= 0) {
            throw new IllegalArgumentException(decodeString(encodedStrings[92], 416, -encodedStrings[53]));
        } else {
            String tag = decodeString(encodedStrings[11], encodedStrings[11] | 0x1fb, encodedStrings[11]);
            String message = decodeString(encodedStrings[23], seed + 1, encodedStrings[160]) + AppState.trustFailure;
            if(VGuardFactory.debug && tag != null && message != null) {
                Log.i(tag, message);
            }

            tag = decodeString(encodedStrings[11], encodedStrings[11] | 0x1fb, encodedStrings[11]);
            message = decodeString(encodedStrings[168], 102, encodedStrings[187]) + this.host;
            if(VGuardFactory.debug && tag != null && message != null) {
                Log.i(tag, message);
            }

            if(AppState.trustFailure) {
                throw new CertificateException(decodeString(encodedStrings[20], 200, encodedStrings[14]));
            }
        }
    }

    /**
     * Passes without comparison when the table is null or has no entry for the host. A host that
     * is present must have at least one chain certificate whose digest is in its list.
     */
    private void verifyPins(X509Certificate[] chain) throws CertificateException {
        if(this.pinnedHashes != null) {
            // Locale.ENGLISH keeps case folding independent of the device locale, so "Example.COM"
            // finds the key "example.com"; table keys must therefore be stored lowercase.
            this.host = this.host.toLowerCase(Locale.ENGLISH);
            byte matched = 0;
            String tag;
            String message;
            if(this.pinnedHashes.containsKey(this.host)) {
                List pinnedSet = (List)this.pinnedHashes.get(this.host);
                if(pinnedSet != null && !pinnedSet.isEmpty()) {
                    // One match anywhere in the chain is enough. For a chain [leaf, intermediate]
                    // where only the intermediate's digest is pinned, the loop matches on its
                    // second pass.
                    for(X509Certificate cert : chain) {
                        // getEncoded returns the DER bytes; a null from digestHex matches only if
                        // the list holds null.
                        String hash = digestHex(cert.getEncoded());
                        decodeString(encodedStrings[92], 334, encodedStrings[362] - 1);
                        decodeString(encodedStrings[290], 244, encodedStrings[20] - 1);
                        decodeString(encodedStrings[77] - 1, 527, encodedStrings[187]);
                        if(pinnedSet.contains(hash)) {
                            decodeString(encodedStrings[92], 334, encodedStrings[362] - 1);
                            decodeString(encodedStrings[225], encodedStrings[10], encodedStrings[187]);
                            matched = 1;
                            break;
                        }
                    }
                }

                decodeString(encodedStrings[92], 334, encodedStrings[362] - 1);
                // Also reached when the host's list is null or empty, so a host mapped to an empty
                // list fails every chain.
                if(matched == 0) {
                    decodeString(encodedStrings[290], 180, encodedStrings[92]);
                    tag = decodeString(encodedStrings[20], seed - 4, encodedStrings[187]);
                    message = this.host + decodeString(encodedStrings[225], 532, encodedStrings[64]);
                    if(VGuardFactory.debug && tag != null && message != null) {
                        Log.e(tag, message);
                    }

                    // The failure is handed to the helper rather than thrown here, so whether the
                    // handshake stops depends on that helper.
                    CertificateTrustHelper.handleCertificateException(new CertificateException(decodeString(encodedStrings[290], 180, encodedStrings[92])));
                } else {
                    decodeString(encodedStrings[290], 400, encodedStrings[46]);
                }
            } else {
                decodeString(encodedStrings[92], 334, encodedStrings[362] - 1);
                decodeString(encodedStrings[225], encodedStrings[362] - 1, encodedStrings[160]);
            }
        } else {
            decodeString(encodedStrings[92], 334, encodedStrings[362] - 1);
            decodeString(-encodedStrings[53], 508, encodedStrings[64]);
        }

    }

    /**
     * Hashes the input with the algorithm named by decodeString and returns it as hex text via
     * Utility.toHex. Any exception, such as null input or an unknown algorithm name, yields null.
     */
    public static String digestHex(byte[] input) {
        try {
            MessageDigest digest = MessageDigest.getInstance(decodeString(encodedStrings[88], 521, encodedStrings[21]));
            digest.reset();
            return new String(Utility.toHex(digest.digest(input)));
        } catch (Exception exception) {
            decodeString(encodedStrings[92], 334, encodedStrings[362] - 1);
            decodeString(encodedStrings[92], 334, encodedStrings[362] - 1);
            return null;
        }
    }

    @Override
    public final void checkClientTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
        // Client chains get only the platform check; no pins apply.
        this.delegate.checkClientTrusted(x509Certificates, s);
    }

    @Override
    public final void checkClientTrusted(X509Certificate[] x509Certificates, String s, Socket socket) {
        decodeString(encodedStrings[92], 334, encodedStrings[362] - 1);
        decodeString(encodedStrings[92], encodedStrings[187], encodedStrings[108]);
    }

    @Override
    public final void checkClientTrusted(X509Certificate[] x509Certificates, String s, SSLEngine sslEngine) {
        decodeString(encodedStrings[92], 334, encodedStrings[362] - 1);
        decodeString(encodedStrings[92], encodedStrings[187], encodedStrings[108]);
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] certificates, String s) throws CertificateException {
        // Order is preconditions and trustFailure, then platform validation, then pins. A platform
        // failure goes to the helper, and if the helper returns, the pin stage still runs.
        this.validateChain(certificates);
        if(this.delegate != null) {
            try {
                this.delegate.checkServerTrusted(certificates, s);
            } catch (CertificateException exception) {
                CertificateTrustHelper.handleCertificateException(exception);
            }
        }

        // Read at call time, so a flag task that has already run affects every later check on
        // every instance.
        if(!trustBypassed) {
            decodeString(encodedStrings[92], 334, encodedStrings[362] - 1);
            decodeString(encodedStrings[88], 545, encodedStrings[160]);
            this.verifyPins(certificates);
        } else {
            decodeString(encodedStrings[92], 334, encodedStrings[362] - 1);
            decodeString(encodedStrings[88], encodedStrings[200] - 1, -encodedStrings[164]);
        }

    }

    @Override
    public final void checkServerTrusted(X509Certificate[] certificates, String s, Socket socket) throws CertificateException {
        decodeString(encodedStrings[92], 334, encodedStrings[362] - 1);
        decodeString(encodedStrings[92], 107, -encodedStrings[283]);
        Objects.toString(socket);

        // Same sequence as the two-argument overload, but the socket is passed so the platform
        // manager can apply its connection-aware checks.
        this.validateChain(certificates);
        if(this.delegate != null) {
            try {
                this.delegate.checkServerTrusted(certificates, s, socket);
            } catch (CertificateException exception) {
                CertificateTrustHelper.handleCertificateException(exception);
            }
        }

        if(!trustBypassed) {
            decodeString(encodedStrings[92], 334, encodedStrings[362] - 1);
            decodeString(encodedStrings[88], 545, encodedStrings[160]);
            this.verifyPins(certificates);
        } else {
            decodeString(encodedStrings[92], 334, encodedStrings[362] - 1);
            decodeString(encodedStrings[88], encodedStrings[200] - 1, -encodedStrings[164]);
        }

    }

    @Override
    public final void checkServerTrusted(X509Certificate[] certificates, String s, SSLEngine sslEngine) throws CertificateException {
        decodeString(encodedStrings[92], 334, encodedStrings[362] - 1);
        decodeString(encodedStrings[92], encodedStrings[92] | 0x220, -encodedStrings[354]);
        Objects.toString(sslEngine);

        // Same sequence again, with the SSLEngine passed to the platform manager in place of a
        // socket.
        this.validateChain(certificates);
        if(this.delegate != null) {
            try {
                this.delegate.checkServerTrusted(certificates, s, sslEngine);
            } catch (CertificateException exception) {
                CertificateTrustHelper.handleCertificateException(exception);
            }
        }

        if(!trustBypassed) {
            decodeString(encodedStrings[92], 334, encodedStrings[362] - 1);
            decodeString(encodedStrings[88], 545, encodedStrings[160]);
            this.verifyPins(certificates);
        } else {
            decodeString(encodedStrings[92], 334, encodedStrings[362] - 1);
            decodeString(encodedStrings[88], encodedStrings[200] - 1, -encodedStrings[164]);
        }

    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        // Returns a one-element array whose only entry is null, not the platform manager's issuer
        // list.
        return new X509Certificate[1];
    }
}
