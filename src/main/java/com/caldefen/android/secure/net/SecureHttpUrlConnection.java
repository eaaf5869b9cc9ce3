/*
 * Offers one static entry point per HTTP-style operation. Each forwards to
 * SecureHttpClient2.sendRequest with the base URL, path, content type, body, Context, device
 * fingerprint, a fixed 0, the timeout and a last argument built by decodeString. Overloads without
 * a timeout pass 15000, and postUrlConnectionForTI always uses 15000. An OutOfMemoryError from the
 * request is caught, logged through AppState.databaseHandler with its message, and rethrown as a
 * VGException. Any other exception propagates unchanged.
 */
package com.caldefen.android.secure.net;

import android.content.Context;

import com.caldefen.android.AppState;
import com.caldefen.android.SecureHttpClient2;
import com.caldefen.android.vguard.VGException;

public class SecureHttpUrlConnection {
    public static final byte[] decodeTable;

    static {
        decodeTable = new byte[]{};
    }

    public static Response get_urlconnection(String baseUrl, String path, Context context, String deviceFingerprint) throws VGException {
        // Every short overload delegates this way with the same 15000 default.
        return get_urlconnection(baseUrl, path, context, deviceFingerprint, 15000);
    }

    public static Response get_urlconnection(String baseUrl, String path, Context context, String deviceFingerprint, int timeout) throws VGException {
        try {
            // Sends an empty content type and a null body. The 0 and the decoded last argument go
            // to sendRequest unchanged.
            return SecureHttpClient2.sendRequest(baseUrl, path, "", null, context, deviceFingerprint, 0, timeout, decodeString(decodeTable[77], decodeTable[15], decodeTable[15] | 104));
        } catch (OutOfMemoryError e) {
            // The false third argument differs from the true used by FuncPtrCheck's log call. The
            // error message is appended after the decoded prefix.
            AppState.databaseHandler.log(AppState.logTag, decodeString(53, decodeTable[54] - 1, 61) + e.getMessage(), false);
            // Each catch block in the class builds its VGException from the same decodeString
            // arguments, so every method reports the same message.
            throw new VGException(decodeString(decodeTable[15], decodeTable[4], decodeTable[15]));
        }
    }

    public static Response put_urlconnection(String baseUrl, String path, String contentType, String payload, Context context, String deviceFingerprint) throws VGException {
        return put_urlconnection(baseUrl, path, contentType, payload, context, deviceFingerprint, 15000);
    }

    public static Response put_urlconnection(String baseUrl, String path, String contentType, String payload, Context context, String deviceFingerprint, int timeout) throws VGException {
        try {
            // Passes the caller's content type and String payload. The String and byte[] put
            // versions use the same decodeString arguments.
            return SecureHttpClient2.sendRequest(baseUrl, path, contentType, payload, context, deviceFingerprint, 0, timeout, decodeString(30, decodeTable[15], decodeTable[4]));
        } catch (OutOfMemoryError e) {
            AppState.databaseHandler.log(AppState.logTag, decodeString(62, 14, 77) + e.getMessage(), false);
            throw new VGException(decodeString(decodeTable[15], decodeTable[4], decodeTable[15]));
        }
    }

    /**
     * Java picks this overload or the String one by the static type of the fourth argument. A bare
     * null literal there does not compile because the call is ambiguous.
     */
    public static Response put_urlconnection(String baseUrl, String path, String contentType, byte[] body, Context context, String deviceFingerprint) throws VGException {
        return put_urlconnection(baseUrl, path, contentType, body, context, deviceFingerprint, 15000);
    }

    public static Response put_urlconnection(String baseUrl, String path, String contentType, byte[] body, Context context, String deviceFingerprint, int timeout) throws VGException {
        try {
            return SecureHttpClient2.sendRequest(baseUrl, path, contentType, body, context, deviceFingerprint, 0, timeout, decodeString(30, decodeTable[15], decodeTable[4]));
        } catch (OutOfMemoryError e) {
            AppState.databaseHandler.log(AppState.logTag, decodeString(62, 14, 77) + e.getMessage(), false);
            throw new VGException(decodeString(decodeTable[15], decodeTable[4], decodeTable[15]));
        }
    }

    public static Response post_urlconnection(String baseUrl, String path, String contentType, String payload, Context context, String deviceFingerprint) throws VGException {
        return post_urlconnection(baseUrl, path, contentType, payload, context, deviceFingerprint, 15000);
    }

    public static Response post_urlconnection(String baseUrl, String path, String contentType, String payload, Context context, String deviceFingerprint, int timeout) throws VGException {
        try {
            // Uses the same decodeString arguments as postUrlConnectionForTI, so both produce the
            // same last argument for sendRequest.
            return SecureHttpClient2.sendRequest(baseUrl, path, contentType, payload, context, deviceFingerprint, 0, timeout, decodeString(30, decodeTable[14], decodeTable[14] | 96));
        } catch (OutOfMemoryError e) {
            AppState.databaseHandler.log(AppState.logTag, decodeString(62, decodeTable[54], 23) + e.getMessage(), false);
            throw new VGException(decodeString(decodeTable[15], decodeTable[4], decodeTable[15]));
        }
    }

    /**
     * Like the timed post overload, but the timeout is fixed at 15000 and cannot be changed by the
     * caller.
     */
    public static Response postUrlConnectionForTI(String baseUrl, String path, String contentType, String payload, Context context, String deviceFingerprint) throws VGException {
        try {
            return SecureHttpClient2.sendRequest(baseUrl, path, contentType, payload, context, deviceFingerprint, 0, 15000, decodeString(30, decodeTable[14], decodeTable[14] | 96));
        } catch (OutOfMemoryError e) {
            AppState.databaseHandler.log(AppState.logTag, decodeString(62, decodeTable[54], 23) + e.getMessage(), false);
            throw new VGException(decodeString(decodeTable[15], decodeTable[4], decodeTable[15]));
        }
    }

    public static Response delete_urlconnection(String baseUrl, String path, Context context, String deviceFingerprint) throws VGException {
        return delete_urlconnection(baseUrl, path, context, deviceFingerprint, 15000);
    }

    public static Response delete_urlconnection(String baseUrl, String path, Context context, String deviceFingerprint, int timeout) throws VGException {
        try {
            // The first argument is computed as decodeTable[5]+1, while the second and third come
            // from the table or constants.
            return SecureHttpClient2.sendRequest(baseUrl, path, "", null, context, deviceFingerprint, 0, timeout, decodeString(decodeTable[5] + 1, decodeTable[10], 102));
        } catch (OutOfMemoryError e) {
            AppState.databaseHandler.log(AppState.logTag, decodeString(50, decodeTable[5], 42) + e.getMessage(), false);
            throw new VGException(decodeString(decodeTable[15], decodeTable[4], decodeTable[15]));
        }
    }

    public static Response trace_urlconnection(String baseUrl, String path, Context context, String deviceFingerprint) throws VGException {
        return trace_urlconnection(baseUrl, path, context, deviceFingerprint, 15000);
    }

    public static Response trace_urlconnection(String baseUrl, String path, Context context, String deviceFingerprint, int timeout) throws VGException {
        try {
            // Like get and delete, sends an empty content type and a null body.
            return SecureHttpClient2.sendRequest(baseUrl, path, "", null, context, deviceFingerprint, 0, timeout, decodeString(34, decodeTable[4], decodeTable[8]));
        } catch (OutOfMemoryError e) {
            AppState.databaseHandler.log(AppState.logTag, decodeString(66, 16, 148) + e.getMessage(), false);
            throw new VGException(decodeString(decodeTable[15], decodeTable[4], decodeTable[15]));
        }
    }

    public static Response options_urlconnection(String baseUrl, String path, Context context, String deviceFingerprint) throws VGException {
        return options_urlconnection(baseUrl, path, context, deviceFingerprint, 15000);
    }

    public static Response options_urlconnection(String baseUrl, String path, Context context, String deviceFingerprint, int timeout) throws VGException {
        try {
            // The options, trace and head variants differ only in the decodeString arguments for
            // the last parameter and the log prefix.
            return SecureHttpClient2.sendRequest(baseUrl, path, "", null, context, deviceFingerprint, 0, timeout, decodeString(29, decodeTable[59], 130));
        } catch (OutOfMemoryError e) {
            AppState.databaseHandler.log(AppState.logTag, decodeString(61, decodeTable[5] + 1, 124) + e.getMessage(), false);
            throw new VGException(decodeString(decodeTable[15], decodeTable[4], decodeTable[15]));
        }
    }

    public static Response head_urlconnection(String baseUrl, String path, Context context, String deviceFingerprint) throws VGException {
        return head_urlconnection(baseUrl, path, context, deviceFingerprint, 15000);
    }

    public static Response head_urlconnection(String baseUrl, String path, Context context, String deviceFingerprint, int timeout) throws VGException {
        try {
            // A negative table entry as the first argument lowers the starting value below 50.
            return SecureHttpClient2.sendRequest(baseUrl, path, "", null, context, deviceFingerprint, 0, timeout, decodeString(-decodeTable[9], decodeTable[14], decodeTable[14] | 44));
        } catch (OutOfMemoryError e) {
            AppState.databaseHandler.log(AppState.logTag, decodeString(54, decodeTable[54], 94) + e.getMessage(), false);
            throw new VGException(decodeString(decodeTable[15], decodeTable[4], decodeTable[15]));
        }
    }

    // Decodes an obfuscated string from the byte table; the result is interned.
    public static String decodeString(int valueKey, int lengthKey, int offsetKey) {
        // Produces lengthKey+3 bytes. The first byte is valueKey+50, and each later byte subtracts
        // table[index], with index starting at 152-offsetKey. For example, decodeString(62, 14,
        // 77) gives 17 bytes starting at value 112, with deltas read from index 75 onward.
        int value = valueKey + 50;
        int length = lengthKey + 3;
        int index = 151 - offsetKey;
        byte[] table = decodeTable;
        byte[] out = new byte[length];
        int pos = -1;
        int last = length - 1;
        while (true) {
            pos++;
            out[pos] = (byte) value;
            if (pos == last) {
                return new String(out, 0).intern();
            }
            index++;
            value -= table[index];
        }
    }
}
