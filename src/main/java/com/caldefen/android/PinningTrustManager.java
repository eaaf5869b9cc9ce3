/*
 * Checks TLS server chains against pins in AppState.hostPins. It first rejects null or empty
 * chains and a set AppState.trustFailure, then has the platform's default X509TrustManager
 * validate the chain. Unless this class's static bypass flag is set, it then looks up the hex
 * digest of each certificate's encoding in the host's pin list. Platform and pin failures go to
 * CertificateTrustHelper.handleCertificateException instead of being thrown here. The flag is set
 * by setTrustBypass or by a TrustFlagTask that postTrustFlag hands to VosWrapper.
 */
package com.caldefen.android;

import android.content.Context;
import android.util.Log;

import com.caldefen.android.internal.vguard.util.Utility;
import com.caldefen.android.vguard.VGuardFactory;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import vkey.android.vos.VosWrapper;

public final class PinningTrustManager implements X509TrustManager {
    /**
     * Delta table for this class's decodeString; entries also serve as integer arguments to its
     * calls, so editing a byte shifts both text and arguments.
     */
    public static final byte[] encodedStrings = {93, -115, 69, 10, -72, -11, -8, 5, 8, -36, -15, -4, 9, 1, -5, 4, 0, -21, 13, 67,
            -80, -3, -7, 82, -79, 10, -21, 15, -7, 70, -71, -21, 19, -4, -13, -6, 9, -8, -1, -2, 5, 42, -50, -27, -7,
            -2, 3, -7, 5, 69, -70, -7, -12, 16, -3, -12, 5, -1, -80, -3, -7, 82, -75, -7, 76, -78, -5, -2, 2, -12, 3,
            78, -78, 1, -12, -3, -35, 0, 7, 4, -19, 30, -32, -5, 0, -3, 37, -22, -15, 11, -8, 0, -15, 68, 10, 35, -41,
            -6, -3, 82, 13, -48, 18, -19, 12, 9, -9, -8, 15, -10, 40, -44, -5, 10, -10, 27, -25, -17, -5, 6, -5, 5, 73,
            -14, 0, 61, -74, 9, 4, -22, 73, -53, -15, 8, -16, 1, 4, 3, 52, -71, 12, 0, -20, 1, 11, 53, -66, 7, -17, 68,
            -72, 0, -5, 0, -3, 5, 10, -15, 11, -8, 0, -15, 66, -39, -35, 0, 7, 4, -19, 30, -32, -5, 0, -3, 37, -22, -15,
            11, -8, 0, -15, -36, -15, -4, 9, 1, -5, 4, 0, -21, 13, 67, -48, -35, -7, 82, -47, -22, -21, 15, -7, 39, -28,
            -48, 18, -19, 12, 66, -74, 5, -20, 81, -70, -3, -17, 13, 0, -19, 13, -1, 66, -86, 10, -12, 11, 2, -21, 70,
            10, -68, -12, -5, 10, -10, 0, -7, 5, 69, -80, 7, -17, -5, 6, -5, 5, -39, 1, 0, -10, 0, -7, 5, 69, -53, -2,
            5, 42, -53, 9, 5, 13, -5, -3, 20, -72, -5, -7, 5, 0, -15, 0, -4, 7, -7, -8, 82, -10, 12, -17, 49, -45, -2,
            -5, -10, 2, 48, -51, 14, -9, -13, 0, 15, -19, -9, 41, -25, -17, -5, 6, -5, 5, 0, -7, 5, 69, -72, 3, -10, -5,
            5, -1, 66, -68, -5, 0, 0, -22, 0, 12, 67, -81, 7, 68, -69, -14, -1, -8, 13, -21, 2, 82, -80, -9, 7, -2, -36,
            -15, -4, 9, 1, -5, 4, 0, -21, 13, 67, -47, -22, -21, 15, -7, -7, 1, 0, -10, 22, -20, -15, -6, 15, -15, 28,
            -32, -5, 0, -3, 13, -1, 40, 24, -58, 33, 3, -11, -12, -36, -15, -4, 9, 1, -5, 4, 0, -21, 13, 67, -75, -12,
            81, -71, -10, -5, -6, -7, -7, 1, 0, -10, 22, -20, -15, -6, 15, -15, 28, -32, -5, 0, -3, 13, -1, 40, 24, -58,
            33, 3, -11, -12, -36, -15, -4, 9, 1, -5, 4, 0, -21, 13, 67, -67, -19, -2, 15, -26, 87, -75, -12, 81, -80,
            -9, 7, -2, 13, -37, -2, 2, -12, 3, 78, -75, -12, 81, -80, -9, 7, -2, 9, 5, 18, -7, -5, -3, 7, -72, -11, -5,
            80, -53, -2, 5, 42, -79, 2, -12, 4, 10, -21, 15, -7, 69, -2, 5, 42, -50, -27, -7, -2, 3, -7, 5, 69, -71,
            -11, 11, -3, -12, 5, -1};
    /**
     * Used in argument expressions such as seed | 0x102 and seed - 3; reassigning it changes the
     * strings those calls produce.
     */
    public static int seed = 200;
    /**
     * Static and shared by all instances of this class only; when true, checkServerTrusted skips
     * verifyPins.
     */
    public static boolean trustBypassed;
    /**
     * Null if the factory lookup failed or returned no managers, in which case checkServerTrusted
     * skips platform validation and checkClientTrusted throws NullPointerException.
     */
    public X509TrustManager delegate;
    public Hashtable pinnedHashes;
    /**
     * Must be non-null before checkServerTrusted runs with a pin table, because verifyPins
     * lowercases it.
     */
    public String host;

    public PinningTrustManager() {
        try {
            String algorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(algorithm);
            tmf.init((KeyStore)null);
            TrustManager[] trustManagers = tmf.getTrustManagers();
            if(trustManagers.length > 0) {
                // A first manager that is not an X509TrustManager throws ClassCastException, which
                // the catch does not handle.
                this.delegate = (X509TrustManager)trustManagers[0];
            }
        } catch (KeyStoreException | NoSuchAlgorithmException exception) {
            decodeString('w', encodedStrings[19], 57);
            decodeString(-encodedStrings[4], -encodedStrings[286], encodedStrings[102]);
            exception.getMessage();
        }

        this.pinnedHashes = AppState.hostPins;
    }

    public PinningTrustManager(String host) {
        this();
        this.host = host;
    }

    // Rebuilds an obfuscated string by subtracting deltas from the encoded table.
    public static String decodeString(int keyIndex, int startIndex, int length) {
        // Builds length + 2 bytes. The first is startIndex + 32, so startIndex 65 gives 97. Deltas
        // are read from encodedStrings[keyIndex + 4] onward, so a char argument like 'w' (119)
        // starts at index 123.
        byte[] buffer = new byte[length + 2];
        int current = startIndex + 32;
        int index = keyIndex + 4;
        int i = 0;

        while(true) {
            int next = i + 1;
            buffer[i] = (byte)current;
            if(next == buffer.length) {
                return (new String(buffer, 0)).intern();
            }

            // Each step subtracts the entry and 2: previous 97 and entry -3 give 98.
            current = current + -encodedStrings[index] + -2;
            ++index;
            i = next;
        }
    }

    public static boolean setTrustBypass(boolean bypass) {
        trustBypassed = bypass;
        return bypass;
    }

    /**
     * Without a context from AppState nothing is scheduled and the flag keeps its value; otherwise
     * it changes only when the task runs.
     */
    public static void postTrustFlag(boolean bypass) {
        Context context = AppState.getContext();
        if(context != null) {
            VosWrapper.getInstance(context).execute(new TrustFlagTask(bypass));
        } else {
            decodeString('w', encodedStrings[19], 57);
            decodeString(273, encodedStrings[23] + 1, 57);
        }

    }

    /**
     * Passes without comparison when the table is null or lacks the lowercased host. Otherwise at
     * least one chain certificate's digest must appear in the host's list; a null or empty list
     * always fails.
     */
    private void verifyPins(X509Certificate[] chain) throws CertificateException {
        if(this.pinnedHashes != null) {
            // Locale.ENGLISH keeps the fold locale-independent; table keys must be lowercase to
            // match.
            this.host = this.host.toLowerCase(Locale.ENGLISH);
            String tag;
            String message;
            if(!this.pinnedHashes.containsKey(this.host)) {
                decodeString('w', encodedStrings[19], 57);
                decodeString(encodedStrings[145] + 1, encodedStrings[16], -encodedStrings[117]);
            } else {
                List pinnedSet = (List)this.pinnedHashes.get(this.host);
                byte matched = 0;
                if(pinnedSet != null && !pinnedSet.isEmpty()) {
                    // Stops at the first match, so a pinned intermediate or root is as good as a
                    // pinned leaf.
                    for(X509Certificate cert : chain) {
                        String hash = digestHex(cert.getEncoded());
                        decodeString('w', encodedStrings[19], 57);
                        decodeString(241, encodedStrings[95], encodedStrings[95] - 4);
                        decodeString(seed | 0x102, encodedStrings[12], encodedStrings[15]);
                        if(pinnedSet.contains(hash)) {
                            decodeString('w', encodedStrings[19], 57);
                            decodeString(encodedStrings[16], encodedStrings[16], encodedStrings[15]);
                            matched = 1;
                            break;
                        }
                    }
                }

                if(matched != 0) {
                    decodeString('w', encodedStrings[19], 57);
                    decodeString(331, encodedStrings[95], encodedStrings[27]);
                } else {
                    decodeString('w', encodedStrings[19], 57);
                    decodeString(177, encodedStrings[95], encodedStrings[32]);
                    tag = decodeString(96, encodedStrings[145] + 1, encodedStrings[15]);
                    message = this.host + decodeString(seed | 0x107, encodedStrings[16], encodedStrings[104]);
                    if(VGuardFactory.debug && tag != null && message != null) {
                        Log.e(tag, message);
                    }

                    // Reported to the helper rather than thrown, so rejection depends on that
                    // helper.
                    CertificateTrustHelper.handleCertificateException(new CertificateException(decodeString(encodedStrings[7], encodedStrings[95], encodedStrings[81] - 1)));
                }
            }
        } else {
            decodeString('w', encodedStrings[19], 57);
            decodeString(439, -encodedStrings[111], encodedStrings[104]);
        }

    }

    /**
     * Returns the hex form of the digest of input, or null on any exception, including null input.
     */
    public static String digestHex(byte[] input) {
        try {
            MessageDigest digest = MessageDigest.getInstance(decodeString(452, -encodedStrings[286], encodedStrings[7]));
            digest.reset();
            return new String(Utility.toHex(digest.digest(input)));
        } catch (Exception exception) {
            decodeString('w', encodedStrings[19], 57);
            decodeString('w', encodedStrings[19], 57);
            return null;
        }
    }

    @Override
    public final void checkClientTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
        // No pin check on client chains.
        this.delegate.checkClientTrusted(x509Certificates, s);
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // Null and empty chains raise IllegalArgumentException, which callers expecting only
        // CertificateException will not catch.
        if(chain == null) {
            throw new IllegalArgumentException(decodeString(390, encodedStrings[19], -encodedStrings[196]));
        } else if(chain.length <= 0) {
            throw new IllegalArgumentException(decodeString(347, encodedStrings[19], encodedStrings[41]));
        } else {
            String tag = decodeString(438, -encodedStrings[221], encodedStrings[16]);
            String message = decodeString(101, encodedStrings[23] + 1, -encodedStrings[117]) + AppState.trustFailure;
            if(VGuardFactory.debug && tag != null && message != null) {
                Log.i(tag, message);
            }

            tag = decodeString(438, -encodedStrings[221], encodedStrings[16]);
            message = decodeString(91, encodedStrings[71] + -1, encodedStrings[15]) + this.host;
            if(VGuardFactory.debug && tag != null && message != null) {
                Log.i(tag, message);
            }

            // Checked before the platform manager runs, so a set trustFailure rejects every
            // non-empty chain outright.
            if(AppState.trustFailure) {
                throw new CertificateException(decodeString(seed - 3, encodedStrings[145] + 1, encodedStrings[41] + 1));
            } else {
                if(this.delegate != null) {
                    try {
                        this.delegate.checkServerTrusted(chain, authType);
                    } catch (CertificateException exception) {
                        CertificateTrustHelper.handleCertificateException(exception);
                    }
                }

                // Pins are checked after the platform stage and only while this class's flag is
                // false.
                if(!trustBypassed) {
                    decodeString('w', encodedStrings[19], 57);
                    decodeString(seed | 0x114, -encodedStrings[286], -encodedStrings[117]);
                    this.verifyPins(chain);
                } else {
                    decodeString('w', encodedStrings[19], 57);
                    decodeString(encodedStrings[95], -encodedStrings[286], encodedStrings[102]);
                }

            }
        }
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        // Returns a one-element array holding null.
        return new X509Certificate[1];
    }
}
