/*
 * Sends HTTPS requests with a per-host trust manager, an optional client certificate from
 * VosWrapper and a per-connection hostname verifier, and answers a 401 challenge by building an
 * authorization header and calling itself again. sendRequest checks its inputs, configures the
 * connection, writes the body and reads the status. On a 401 that carries a challenge header, it
 * passes that header to buildSignatureHeader and recurses with retryCount + 1. Header names,
 * method names, action names and log text come from decodeString, which rebuilds strings from
 * ENCODED using arguments that are themselves taken from that table and from the static base
 * field. getDigest and readStream are helpers for hashing and for reading the response body.
 */
package com.caldefen.android;

import android.content.Context;
import android.util.Base64;

import com.caldefen.android.internal.vguard.cache.DatabaseHandler;
import com.caldefen.android.internal.vguard.secure.preference.SecurePreferences;
import com.caldefen.android.internal.vguard.util.Utility;
import com.caldefen.android.secure.net.Response;
import com.caldefen.android.secure.net.SecureSSLSocketFactory;
import com.caldefen.android.secure.net.UnsupportedDigestAlgorithmException;
import com.caldefen.android.vguard.VGException;

import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Objects;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.TrustManager;

import util.HashUtils;
import vkey.android.vos.VosWrapper;

public class SecureHttpClient2 {
    /**
     * Mixed into many decodeString arguments; while it holds 56, base & 0xF4 is 48 and base + 2 is
     * 58. It is public and not final, so assigning it changes which strings those calls produce.
     */
    public static int base = 56;
    /**
     * Signed step values read by decodeString, and also the source of most of its arguments at the
     * call sites, so changing, adding or removing any entry changes strings all through this
     * class.
     */
    public static final byte[] ENCODED = {104, -95, 125, -12, -70, -10, 9, -13, -5, 57, 25, -38, 1, 1, -15, -2, 83, -86, 1,
            13, -14, 3, 12, -13, 7, 39, 26, -21, -24, 87, -66, -20, -1, 14, -9, -4, -5, 0, 82, -83, 12, 3, -3, -6, 2, 0,
            66, 12, -13, -5, 15, -15, -2, 50, -53, 0, 11, -8, -4, 8, -18, 24, -20, 10, -7, 0, 37, -30, 3, -4, -2, -14,
            55, 25, 11, -11, 12, 3, -20, 70, -61, -6, -7, 14, -8, 60, -54, -12, -9, 8, 1, -4, 13, -4, 54, -55, -4, -14,
            82, -72, -20, 16, -8, 67, -56, -13, 1, -4, -3, 12, -15, -1, 70, -57, -2, -2, -7, 10, -20, 14, -35, -1, -3,
            -12, -5, 70, -25, -42, 10, -13, 10, -6, -6, 6, 1, -2, 11, -11, 12, 3, -20, 70, -61, -6, -7, 14, -8, 60, -54,
            -12, -9, 8, 1, -4, 13, -4, 54, -55, -4, -14, 9, -1, -1, -1, -1, -1, -1, -2, -10, -11, 11, -86, 2, 8, 43, 26,
            -83, 12, -15, 2, 0, 0, -6, 13, 68, -78, -7, 11, 44, 25, -83, 12, -15, 2, 0, 0, -6, 13, 68, -68, -13, 10, -2,
            42, 25, 0, -5, -2, 47, -30, -20, 18, 13, -39, 10, 10, 31, -38, 2, 1, -9, 74, -72, 1, -16, 83, -85, 10, -5,
            7, -14, 55, 26, -68, -6, 6, -18, -2, 13, -16, 54, -25, 0, 13, 24, -12, 1, -16, -11, 11, -82, 1, -2, 50, 26,
            -7, 10, 10, -6, -11, 2, 0, 4, -11, 13, 68, -49, -32, -5, -2, 83, -87, 72, -67, -5, 56, 25, -84, 13, -14, -5,
            16, -14, 81, -71, 4, -9, -4, 6, 0, 67, -81, 0, -5, -2, 47, -30, -20, 18, 13, -39, 10, 10, 31, -38, 2, 1, -9,
            74, -84, 13, -16, 83, -85, 11, 2, 68, -85, 10, -5, 7, -14, 55, -20, 16, -8, 67, -56, -13, 1, -4, -3, 12,
            -15, -1, 70, -57, -2, -2, -7, 10, -20, 14, -53, 0, 11, -8, -4, 8, -18, 24, -20, 10, -7, 0, 2, 5, 43, -68, 1,
            -14, 77, -79, -2, -6, 83, -67, -4, 68, -79, -8, 8, -1, 74, -13, 1, 62, -73, 72, -63, 5, -21, 74, -73, 72,
            -59, -15, 19, -18, 13, 53, -55, 2, -20, 18, 1, -21, -7, 10, 10, 3, -5, -6, 2, 1, -9, 11, -21, -3, 17, -1,
            -3, -15, -1, 19, -18, -3, 12, -2, 6, -22, 18, -7, 12, -15, 2, 0, 0, -6, 13, 42, 25, -1, -1, 41, -21, -53, 0,
            11, 2, -10, -7, 10, 5, 1, -20, 14, -73, -8, -5, -2, 5, 12, -13, 7, 42, 25, -11, 11, -83, 12, 3, -12, -2, 47,
            26, -34, 78, -79, 8, -16, -4, 7, -4, 6, 74, -66, -22, 20, -9, -4, 10, -2, -11, 6, 67, 11, -11, 12, 3, -20,
            70, -61, -6, -7, 14, -8, 60, -69, 15, 1, -14, 64, -60, 2, 3, -18, -3, 17, -4, 3, -20, 11, -68, -13, 0, -7,
            14, -10, -7, 83, -85, -6, 8, 10, 42, 25, 8, 14, 13, -16, 43, -40, -5, -2, 37, -20, -13, 7, 14, -16, -14, 8,
            2, -4, 3, -14, 55, 25, -68, -13, 0, -1, 8, 1, -18, 10, -7, 0, 77, -74, -11, 82, -79, -8, 8, -1, 0, -5, -2,
            -13, -1, 3, 47, 11, -11, 12, 3, -20, 70, -61, -6, -7, 14, -8, 60, -69, 13, -10, 9, 54, -72, 11, -11, 12, 3,
            -20, 0, 69, -61, -6, 7, -10, -69, 2, -20, 18, 38, 25, 6, 47, -10, 25, -2, 0, 10, -3, -53, 0, 11, 2, -10, -7,
            10, 5, 1, -20, 14, 28, -30, 3, -4, -2, -14, 55, 25, -26, -6, -3, 4, -1, 0, -4, -3, 14, 0, 67, -66, -12, 4,
            -9, -4, 8, -12, 11, -6, 76, -74, -6, 77, -41, -13, -1, 3, 47, -37, -38, 1, 1, -15, -2, 83, -66, -21, 0, 11,
            2, -10, -7, 10, 5, 1, -20, 10, -7, 0, 51, 25, 13, -16, 32, -1, 6, -8, -29, 11, -9, 5, -16, 45, -28, -3, -18,
            4, -4, -8, 62, 25, -68, -13, 0, -1, 8, 1, -18, 10, -7, 0, 77, -74, -11, 82, -79, -8, 8, -1, -32, -19, 9, 5,
            4, 7, -17, 33, -2, -11, 11, -83, 12, -15, 2, 0, 0, -6, 13, 39, 26, 6, 46, -9, 25, -45, 0, -7, 14, -10, -7,
            70, -40, -38, 8, 10, -11, 11, -79, -2, 0, 10, -3, 39, 26, -38, 1, 1, -15, -2, -11, 11, -79, 10, 37, 12, -1,
            -1, -1, -1, -1, -1, -2, 4, 11, -68, -12, -2, 0, 10, -3, 39, 26, -66, -20, 83, -70, -10, 9, -13, -5, 57, -6,
            0, -86, 2, 5, 49, 25, 12, 3, -12, -2, -21, 0, 11, 2, -10, -7, 10, 5, 1, -20, 14, 28, -30, 3, -4, -2, -14,
            43, -36, 3, -8, 7, 41, -32, -19, 9, 5, 66};

    // Builds the authorization header that answers the server's 401 challenge.
    public static String buildSignatureHeader(URL requestUrl, String requestMethod, String auth_header) throws VGException {
        byte[] table = SecureHttpClient2.ENCODED;
        SecureHttpClient2.decodeString(table[813], 613, table[733]);
        // The first decoded prefix selects the hashed form; replaceFirst and split treat their
        // decoded arguments as regular expressions, not literal text.
        if (auth_header.startsWith(SecureHttpClient2.decodeString(-table[379], -table[379] | 0x2C0, -table[837]))) {
            String challengeParams = auth_header.replaceFirst(SecureHttpClient2.decodeString(-table[379], -table[379] | 0x2C0, -table[837]), "");
            String[] pairs = challengeParams.split(SecureHttpClient2.decodeString(table[184], table[184] | 0xA0, table[22]));
            HashMap<String, String> challenge = new HashMap<>();
            for (String pair : pairs) {
                // Splitting uses limit 2, so a value may itself contain the delimiter. Every pair
                // must contain the delimiter, or keyValue[1] throws, and its value must be at
                // least two characters for the trimming below; a 5-character value keeps its
                // middle 3. A repeated key keeps its last value.
                String[] keyValue = pair.trim().split(SecureHttpClient2.decodeString(table[184], table[184] | 0xB0, -table[694]), 2);
                SecureHttpClient2.decodeString(table[103], base | 0x1C4, table[22]);
                keyValue[1].substring(1, keyValue[1].length() - 1);
                // Drop the first and last character of each value
                challenge.put(keyValue[0], keyValue[1].substring(1, keyValue[1].length() - 1));
            }

            // getFile returns the path plus any query string, so the query takes part in both the
            // request hash and the header text.
            String file = requestUrl.getFile();
            // The algorithm name is decoded; getDigest turns a lookup failure into
            // UnsupportedDigestAlgorithmException.
            MessageDigest digest = getDigest(SecureHttpClient2.decodeString(table[46], 523, table[699]));
            String separator = SecureHttpClient2.decodeString(table[184], table[184] | 0xB0, table[26]);
            // The first hash covers the auth id, one challenge value and the hex form of the
            // stored secret, joined by the separator; getBytes here uses the platform default
            // charset.
            byte[] credentialsDigest = digest.digest((AppState.authId + separator
                    + challenge.get(SecureHttpClient2.decodeString(table[502], 811, table[38])) + separator
                    + new String(Utility.toHex(AppState.authSecret))).getBytes());
            String credentialsHash = new String(Utility.toHex(credentialsDigest));
            digest.reset();
            // The second hash covers only the method and the file, with the same separator.
            byte[] requestDigest = digest.digest((requestMethod + separator + file).getBytes());
            String requestHash = new String(Utility.toHex(requestDigest));
            // A separate digest instance hashes the current time in milliseconds to make the
            // client nonce, so two headers differ unless they are built in the same millisecond.
            MessageDigest nonceDigest = getDigest(SecureHttpClient2.decodeString(table[46], 523, table[699]));
            String timestamp = Long.toString(System.currentTimeMillis());
            String clientNonce = new String(Utility.toHex(nonceDigest.digest(AsciiBytes.toAsciiBytes(timestamp))));
            StringBuilder builder = new StringBuilder().append(credentialsHash);
            // The final hash chains credentialsHash, one challenge value, a decoded joiner, the
            // client nonce, a second challenge value and requestHash in this order; reordering any
            // part changes responseHash.
            builder.append(separator)
                    .append(challenge.get(SecureHttpClient2.decodeString(table[502], table[502] | 0x221, table[467])))
                    .append(SecureHttpClient2.decodeString(-table[385], 156, table[26]))
                    .append(clientNonce)
                    .append(separator)
                    .append(challenge.get(SecureHttpClient2.decodeString(table[46], 130, table[283])))
                    .append(separator)
                    .append(requestHash);
            String responseHash = new String(Utility.toHex(digest.digest(builder.toString().getBytes())));
            SecureHttpClient2.decodeString(table[502], table[502] | 0x21D, table[272]);
            SecureHttpClient2.decodeString(table[502], table[502] | 0x2A7, table[272]);
            SecureHttpClient2.decodeString(-table[385], 419, table[38]);
            // The header interleaves decoded literal pieces with the auth id, the same challenge
            // values used in the hashes, the file, the response hash and the client nonce; a
            // challenge key that was absent is appended as the text null.
            String header = SecureHttpClient2.decodeString(base - 4, table[24], -table[837]) + AppState.authId
                    + SecureHttpClient2.decodeString(-table[385], 453, table[44])
                    + challenge.get(SecureHttpClient2.decodeString(table[502], 811, table[38]))
                    + SecureHttpClient2.decodeString(-table[385], 758, table[44])
                    + challenge.get(SecureHttpClient2.decodeString(table[502], table[502] | 0x221, table[467]))
                    + SecureHttpClient2.decodeString(-table[80], 165, table[44])
                    + file
                    + SecureHttpClient2.decodeString(base, 731, table[44])
                    + responseHash
                    + SecureHttpClient2.decodeString(-table[80], -table[80] << 2, table[44])
                    + challenge.get(SecureHttpClient2.decodeString(table[46], 130, table[283]))
                    + SecureHttpClient2.decodeString(table[699], 772, table[44])
                    + clientNonce
                    + SecureHttpClient2.decodeString(table[184], 172, table[44]);
            SecureHttpClient2.decodeString(table[434], table[174], table[38]);
            return header;
        }

        // The second decoded prefix selects a plain credentials form that uses no hashing and none
        // of the challenge parameters.
        if (auth_header.startsWith(SecureHttpClient2.decodeString(table[502], table[502] | 0x292, -table[466]))) {
            // String concatenation turns a null authId into the text null instead of throwing.
            String id = "" + AppState.authId;
            String secret = new String(Utility.toHex(AppState.authSecret));
            StringBuilder builder = new StringBuilder().append(id);
            // NO_WRAP keeps the Base64 text on one line with no trailing newline, as a header
            // value needs; the joiner uses the same decode arguments as the separator in the
            // hashed form.
            String credentials = Base64.encodeToString(builder.append(SecureHttpClient2.decodeString(table[184], table[184] | 0xB0, table[26]))
                    .append(secret).toString().getBytes(), Base64.NO_WRAP);
            return HashUtils.concat(SecureHttpClient2.decodeString(-table[379], 838, -table[466]), credentials);
        }
        // With neither prefix matched, sendRequest receives null and its retry goes out with no
        // authorization header set.
        return null;
    }

    /**
     * Performs one request and, on a 401 with a challenge header, recurses with the built
     * authorization header. retryCount counts these recursions: a caller starting at 0 gets at
     * most two requests, and a call with 2 throws before connecting. The retry and network checks
     * throw unwrapped VGExceptions, while anything raised inside the try block reaches the caller
     * wrapped in a new VGException.
     */
    public static Response sendRequest(String serverURL, String action, String user_agent, Object postData, Context appContext,
                                       String auth_header, int retryCount, int timeout, String requestMethod) throws VGException {
        byte[] table = SecureHttpClient2.ENCODED;
        SecureHttpClient2.decodeString(table[94], base | 0x1C5, table[37]);
        SecureHttpClient2.decodeString(table[376], 599, table[37]);
        Objects.toString(postData);
        SecureHttpClient2.decodeString(base + 2, (base + 2) | 0x181, table[37]);
        SecureHttpClient2.decodeString(-table[80], table[37], table[37]);
        if (retryCount >= 2) {
            throw new VGException(SecureHttpClient2.decodeString(base & 0xF4, table[61] - 1, table[699]));
        }

        if (!Utility.isNetworkAvailable(appContext)) {
            throw new VGException(SecureHttpClient2.decodeString(base & 0xF4, 462, table[748]));
        }

        // Returned with its fields unset when the final status is a 401 without a challenge
        // header.
        Response response = new Response();
        HttpsURLConnection connection = null;
        try {
            if (serverURL == null) {
                throw new VGException(SecureHttpClient2.decodeString(table[813], 351, table[390]));
            }

            // action is appended to serverURL only when it has non-blank text, and it is appended
            // untrimmed.
            URL url = action != null && action.trim().length() > 0 ?
                    new URL(serverURL + action) :
                    new URL(serverURL);
            // The cast needs an https URL; any other scheme fails here and reaches the caller as a
            // wrapped VGException.
            connection = (HttpsURLConnection) url.openConnection();

            // Set on this connection only, so the process-wide default verifier is left unchanged.
            PinnedHostnameVerifier verifier = new PinnedHostnameVerifier();
            if (connection != null) {
                connection.setHostnameVerifier(verifier);
            } else {
                SecureHttpClient2.decodeString(-table[67], 525, table[16]);
            }

            VosWrapper vosWrapper = VosWrapper.getInstance(appContext);
            // Trust is built for the host of serverURL alone, so the trust manager follows
            // serverURL even if appending action produced a different host.
            TrustManager[] tm = new TrustManager[]{CertificateTrustHelper.createTrustManagerForHost(new URL(serverURL).getHost())};
            // The keystore type name is decoded; the store is loaded only when both certificate
            // bytes and a password are present.
            KeyStore clientKeyStore = KeyStore.getInstance(SecureHttpClient2.decodeString(-table[379], 726, base & 0xF4));
            byte[] certDataBin = vosWrapper.getMtlsCertificate();
            String certPassword = vosWrapper.getMtlsPassword();
            KeyManager[] km;
            // If either value is missing, km stays null and the socket factory is built with no
            // key managers.
            if (certDataBin != null && certPassword != null) {
                clientKeyStore.load(new ByteArrayInputStream(certDataBin), certPassword.toCharArray());
                KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                // The same password opens the keystore data and the key inside it.
                keyManagerFactory.init(clientKeyStore, certPassword.toCharArray());
                km = keyManagerFactory.getKeyManagers();
            } else {
                km = null;
            }
            SecureSSLSocketFactory socketFactory = new SecureSSLSocketFactory(km, tm);
            if (connection != null) {
                connection.setSSLSocketFactory(socketFactory);
            } else {
                SecureHttpClient2.decodeString(-table[67], 684, table[16]);
            }

            // Set only when the caller passes a header, which for the retry is the value that
            // buildSignatureHeader built.
            if (auth_header != null) {
                connection.setRequestProperty(SecureHttpClient2.decodeString(base, 339, table[733]), auth_header);
            }

            SecureHttpClient2.decodeString(-table[379], 806, table[37]);
            Objects.toString(connection.getURL());
            String userAgentHeader = SecureHttpClient2.decodeString(table[9], 747, -table[120]);
            // Every method except one decoded method name gets a decoded suffix on the caller's
            // user agent; that one method sends the caller's value unchanged.
            String userAgentSuffix = requestMethod.equals(SecureHttpClient2.decodeString(table[46], table[46] | 0xB0, table[25])) ? "" :
                    SecureHttpClient2.decodeString(table[94], 228, table[628] - 1);
            connection.setRequestProperty(userAgentHeader, new StringBuilder().append(user_agent).append(userAgentSuffix).toString());
            // The extra header is added only for this method when the path contains the same
            // decoded segment that, when matched exactly as the action, later switches the body to
            // GZIP decoding.
            if (requestMethod.equals(SecureHttpClient2.decodeString(table[46] - 1, 563, 48)) && connection.getURL().getPath().contains(
                    SecureHttpClient2.decodeString(table[188], 132, -table[277]))) {
                SecureHttpClient2.decodeString(-table[420], table[79], -table[277]);
                String headerName = SecureHttpClient2.decodeString(table[94], 116, table[733]);
                connection.setRequestProperty(headerName, SecureHttpClient2.decodeString(base & 0xF4, (base & 0xF4) | 0x10F, -table[284]));
            }

            // Connect and read share one timeout in milliseconds; HttpURLConnection treats 0 as no
            // timeout.
            connection.setReadTimeout(timeout);
            connection.setConnectTimeout(timeout);
            // The method must be set before getOutputStream, which would otherwise switch a GET
            // connection to POST.
            connection.setRequestMethod(requestMethod);
            connection.setDoInput(true);
            // Only two decoded methods send a body; for every other method postData is ignored.
            if (requestMethod.equals(SecureHttpClient2.decodeString(table[46] - 1, 563, 48))
                    || requestMethod.equals(SecureHttpClient2.decodeString(table[46], 804, base & 0xF4))) {
                connection.setDoOutput(true);
                // Strings go out as UTF-8, and the writer is flushed but not closed. For a method
                // that sends a body, a null postData or one of any other type writes nothing even
                // though output is enabled.
                if (postData instanceof String) {
                    OutputStream outputStream = connection.getOutputStream();
                    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));
                    writer.write((String) postData);
                    writer.flush();
                } else if (postData instanceof byte[]) {
                    // Byte arrays are written whole and unchanged, and the stream is closed after
                    // the flush.
                    byte[] data = (byte[]) postData;
                    DataOutputStream dataStream = new DataOutputStream(connection.getOutputStream());
                    dataStream.write(data, 0, data.length);
                    dataStream.flush();
                    dataStream.close();
                }
            }
            connection.connect();
            // getResponseCode sends the request if it has not gone yet and blocks until the status
            // line arrives.
            int responseCode = connection.getResponseCode();
            SecureHttpClient2.decodeString(table[502], 566, -table[532]);
            SecureHttpClient2.decodeString(table[390], base | 0x82, table[37]);
            SecureHttpClient2.decodeString(table[502], 566, -table[532]);
            SecureHttpClient2.decodeString(table[94], 172, table[37]);
            connection.getResponseMessage();
            // The header name is decoded; on a 401 its value is the challenge handed to
            // buildSignatureHeader.
            String challengeHeader = connection.getHeaderField(SecureHttpClient2.decodeString(table[390], 428, table[72]));
            SecureHttpClient2.decodeString(table[699], table[699] | 0x302, table[46] - 1);

            // Retry with an authorization header built from the challenge
            if (challengeHeader != null && responseCode == 401) {
                // The recursive call finishes before this call's finally block runs, so this
                // connection is disconnected only after the retry has returned.
                return SecureHttpClient2.sendRequest(serverURL, action, user_agent, postData, appContext,
                        SecureHttpClient2.buildSignatureHeader(url, requestMethod, challengeHeader),
                        retryCount + 1, timeout, requestMethod);
            }

            // Remember when these actions first failed
            if (responseCode != 200 && action != null && (action.equals(SecureHttpClient2.decodeString(table[203], 482, -table[277]))
                    || action.equals(SecureHttpClient2.decodeString(table[25], base | 0x202, -table[277])))) {
                // Any status other than 200, including a 401 without a challenge, counts as a
                // failure for these two decoded actions; a 401 with a challenge has already
                // returned above.
                SecurePreferences preferences = SecurePreferences.getInstance(appContext);
                String failureTime = preferences.get(SecureHttpClient2.decodeString(table[387], 370, table[103]));
                // The stored time is logged first, and it appears as the text null when nothing
                // has been stored.
                AppState.databaseHandler.writeEntry(AppState.logTag, SecureHttpClient2.decodeString(table[434], 201, table[283] - 1) + failureTime, true);
                // A missing value counts as -1, so the current time is logged and stored only when
                // no time was stored yet, and this code never overwrites a stored time. A stored
                // value that is not a number makes parseLong throw, and that is wrapped in
                // VGException.
                if ((failureTime == null ? -1L : Long.parseLong(failureTime)) == -1L) {
                    long currentTimeMillis = System.currentTimeMillis();
                    DatabaseHandler handler = AppState.databaseHandler;
                    String logTag = AppState.logTag;
                    handler.writeEntry(logTag, SecureHttpClient2.decodeString(table[37], table[37] | 0xFB, table[16]) + currentTimeMillis
                            + SecureHttpClient2.decodeString(-table[385], 795, table[37]) + action, true);
                    preferences.put(SecureHttpClient2.decodeString(table[387], 370, table[103]), String.valueOf(currentTimeMillis));
                }
            }

            // A 401 without a challenge skips reading and leaves the response unset. For other
            // error statuses HttpURLConnection.getInputStream throws, so the caller gets a
            // VGException, though any failure time has already been recorded.
            if (responseCode != 401) {
                InputStream inputStream = connection.getInputStream();
                if (inputStream != null) {
                    // Only this exact decoded action gets GZIP decoding; every other body is read
                    // as raw bytes.
                    if (action != null && action.equals(SecureHttpClient2.decodeString(table[188], 132, -table[277]))) {
                        inputStream = new GZIPInputStream(inputStream);
                    }
                    // readStream holds the whole body in memory.
                    response.response = readStream(inputStream);
                    inputStream.close();
                }
                response.headers = connection.getHeaderFields();
                response.responseCode = responseCode;
            }
            return response;
        } catch (Exception e) {
            // Everything thrown in the try block is wrapped, including the VGException for a null
            // serverURL, so in that case the caller sees one VGException nested inside another.
            throw new VGException(e);
        } finally {
            // Runs on every exit from the try block, including after a retry has returned.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    // Decodes an obfuscated string from the table.
    public static String decodeString(int lengthOffset, int start, int first) {
        byte[] table = SecureHttpClient2.ENCODED;
        // The result has 69 - lengthOffset characters, so lengthOffset must be at most 68: at 69
        // the first store throws ArrayIndexOutOfBoundsException, and above 69 the allocation
        // throws. For example, a lengthOffset of 66 gives three characters.
        byte[] bytes = new byte[69 - lengthOffset];
        // Steps are read from table[start + 4] onward, one for each character after the first, so
        // start + 4 + length - 2 must stay within ENCODED.
        int index = 4 + start;
        // The first character is first + 32, and each later one is the previous int value minus
        // the next step minus 1; with an invented step of 5 and first 10, the values run 42, 36.
        // The int may leave byte range, and the cast on each store wraps it.
        int value = first + 32;
        int position = 0;
        while (true) {
            int next = position + 1;
            bytes[position] = (byte) value;
            // The check comes after the store, so exactly bytes.length values are written and one
            // fewer step is read.
            if (next == bytes.length) {
                break;
            }

            value = value - table[index] - 1;
            ++index;
            position = next;
        }

        // The String(byte[], int hibyte) constructor turns each byte into the char with that low
        // byte and a zero high byte, so characters fall in 0 to 255 whatever the platform charset;
        // intern returns one shared instance for equal text.
        return new String(bytes, 0).intern();
    }

    /**
     * Any failure from getInstance, not only an unknown algorithm, becomes
     * UnsupportedDigestAlgorithmException; its message is a decoded prefix followed by the
     * requested name, and only that string is passed.
     */
    public static MessageDigest getDigest(String algorithm) throws UnsupportedDigestAlgorithmException {
        try {
            return MessageDigest.getInstance(algorithm);
        }
        catch (Exception e) {
            byte[] table = SecureHttpClient2.ENCODED;
            throw new UnsupportedDigestAlgorithmException(SecureHttpClient2.decodeString(table[101], table[101] | 0x268, table[390]) + algorithm);
        }
    }

    /**
     * Reads in 8192-byte chunks until read returns -1 and returns everything read; an empty stream
     * gives an empty array. The stream is not closed here, so the caller stays responsible for it.
     */
    public static byte[] readStream(InputStream inputStream) throws IOException {
        byte[] buffer = new byte[8192];
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        while (true) {
            int read = inputStream.read(buffer);
            if (read == -1) {
                break;
            }

            output.write(buffer, 0, read);
        }

        return output.toByteArray();
    }

}
