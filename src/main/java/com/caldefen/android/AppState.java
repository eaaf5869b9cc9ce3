/*
 * Holds process-wide state in public static fields that any code can read or write directly, with
 * no locking. The static initializer fills several string fields through decodeString, which
 * expands a start value and a run of bytes from emptyBytes into an interned string, and it also
 * sets default flags and a timeout. setContext and the activityRef field keep weak references, so
 * this holder does not keep a Context or Activity alive, and getContext and getCurrent return null
 * once either reference is unset or collected. clearState resets session and device fields in
 * place; it does not reload the class or rerun the initializer.
 */
package com.caldefen.android;

import android.content.Context;
import android.os.Build;

import com.caldefen.android.internal.vguard.cache.DatabaseHandler;

import java.lang.ref.WeakReference;
import java.util.Hashtable;

import org.json.JSONObject;

public final class AppState {

    public static String sessionId;
    public static String hostName;
    public static String deviceToken;
    public static String appId;
    public static String username;
    public static String encryptedKey;
    public static String hash;
    public static String secret;
    public static JSONObject sessionJson;
    public static JSONObject cachedJson;
    /**
     * clearState empties this table and then drops it, so callers must check for null before using
     * it.
     */
    public static Hashtable cache;
    public static byte[] keyBytes;
    public static byte[] ivBytes;
    public static String signature;
    public static String deviceModel;

    public static String token;
    public static String clientId;
    public static String clientSecret;
    public static String apiKey;

    public static String tempPath;
    public static String loginToken;
    public static boolean loggingEnabled;
    public static String locale;
    /**
     * getCurrent casts whatever this holds to Activity, and clearState clears and nulls it; no
     * method in this class assigns it.
     */
    public static WeakReference activityRef;
    /**
     * Used only as a bit mask in the static initializer: 112 & 188 is 48, so decodeString(mask &
     * 188, ...) builds a 2-character string (50 − 48).
     */
    public static int mask = 112;
    public static boolean networkReady;
    public static boolean initialized;
    public static boolean debugMode;
    public static String packageName;
    public static boolean secureMode;
    public static int timeoutMs;
    public static int retryCount;
    public static String hardwareName;
    public static String productName;
    public static String modelName;
    public static String ownerTag;
    public static String brandName;
    public static DatabaseHandler databaseHandler;
    public static int pollIntervalMs;
    public static int counter;
    public static String serverUrl;
    public static String pendingTag;
    public static String headerName;
    public static String sessionKey;
    public static String pathTwo;
    public static String pathOne;
    public static boolean autoUpdate;
    public static String userKey;
    /**
     * Read once, when the class initializes, from the running device's release string; later
     * changes need an explicit assignment.
     */
    public static String osVersion = Build.VERSION.RELEASE;
    public static String statusText;
    public static String extraInfo;
    public static String lastMessage;

    public static JSONObject config;
    public static JSONObject threatInfoJson;
    public static Hashtable hostPins;
    public static Hashtable allowedHosts;
    public static boolean trustFailure;
    public static boolean secureKeyboardEnabled;
    public static byte[] clipboardKey;
    public static String clipboardPolicy;
    public static byte[] encryptionKey;
    public static String authId;
    public static byte[] authSecret;
    public static String baseUrl;
    public static String cloudUrl;
    public static String reportUrl;
    public static String installer;
    public static int sdkVersion;
    public static int state;
    public static int mode;
    public static boolean stacktraceEnabled;
    public static boolean useNotices;
    public static boolean suppressNotice;
    public static boolean forceUpdate;
    public static int dialogTimeoutMs;
    public static int timerDelayMs;
    public static String syncIntervalMinutes;
    public static String logTag;
    public static String logKey;
    public static String errorLogKey;
    public static String databaseKey;
    public static String databaseName;
    public static String key;
    public static String logSource;
    public static String noticeSource;
    public static String noticeDetail;
    public static String noticeData;
    public static String noticeButtonText;
    public static String dismissButtonText;
    public static String noticeTagC;
    public static String noticeTagE;
    public static String noticeTagF;
    public static String noticeTagL;
    public static String defaultCallback;
    public static String alternateCallback;
    public static String locationNoticeSource;
    public static String locationFailureNoticeCode;
    public static String locationFailureNoticeDetail;
    public static String mockLocationNoticeCode;
    public static String mockLocationNoticeDetail;
    public static String tmaid;
    public static String cid;
    public static String aid;
    public static String NOTICE_LEVEL;
    public static String UWG_INVALID_TIMEZONE_ID;
    public static String UWG_INVALID_TIMEZONE_ID_KEY;
    public static String AL_USAGE_WINDOW_EXPIRED;
    public static String AL_USAGE_WINDOW_EXPIRED_KEY;

    /**
     * decodeString reads its table bytes from here, and the static initializer and clearState
     * index it directly to get seed, offset and index arguments.
     */
    public static final byte[] emptyBytes = {};
    /**
     * Set by setContext; because the reference is weak, getContext can return null after
     * collection even though a context was set.
     */
    public static WeakReference<Context> contextRef;

    static {
        // Decoder arguments are derived from table bytes; formatOffset serves both as the start
        // value and, OR-ed with 0x40, as the index seed.
        int formatSeed = emptyBytes[11] - 1;
        byte formatOffset = emptyBytes[12];
        // The first decoded string is used as a format pattern, and the next two decoded strings
        // fill its arguments.
        userKey = String.format(decodeString(formatSeed, formatOffset, formatOffset | 0x40),
                decodeString(42, emptyBytes[35], emptyBytes[10]),
                decodeString(42, emptyBytes[24], -emptyBytes[73]));
        decodeString(47, emptyBytes[19], 55);
        int hardwareSeed = emptyBytes[11] + 1;
        int hardwareOffset = hardwareSeed - 5;
        hardwareName = decodeString(hardwareSeed, hardwareOffset, hardwareOffset | 0x10);
        modelName = decodeString(mask & 188, 42, emptyBytes[16]);
        int brandSeed = emptyBytes[11] + 1;
        int brandOffset = brandSeed - 2;
        brandName = decodeString(brandSeed, brandOffset, brandOffset | 0x11);
        productName = "";
        byte discardedSeed = emptyBytes[12];
        decodeString(discardedSeed, discardedSeed | 0x20, emptyBytes[20]);
        decodeString(emptyBytes[11] + 1, emptyBytes[19], emptyBytes[55]);
        statusText = "";
        ownerTag = decodeString(emptyBytes[11], emptyBytes[34], -emptyBytes[59]);
        pathOne = decodeString(mask & 188, 17, 60);
        pathTwo = decodeString(mask & 188, 17, 60);
        pendingTag = "";
        // Defaults: debug and logging off, network not ready, secure mode and auto-update on, and
        // a 5000 ms timeout.
        debugMode = false;
        loggingEnabled = false;
        networkReady = false;
        secureMode = true;
        autoUpdate = true;
        timeoutMs = 5000;
    }


    public static void setContext(Context context) {
        contextRef = new WeakReference<>(context);
    }

    public static android.app.Activity getCurrent() {
        return activityRef == null ? null : (android.app.Activity) activityRef.get();
    }

    public static Context getContext() {
        return contextRef == null ? null : contextRef.get();
    }

    /** Decodes a string from the embedded byte table. */
    public static String decodeString(int lengthSeed, int start, int indexSeed) {
        // The key starts at start + 37 and each output byte is the current key; after each byte
        // the key grows by the next table byte, read from indexSeed + 5 onward because index is
        // advanced before it is read.
        int key = start + 37;
        byte[] data = emptyBytes;
        // lengthSeed must be below 50 so that at least one byte is produced; for example, 48 gives
        // a 2-byte string.
        int length = 50 - lengthSeed;
        int index = indexSeed + 4;
        byte[] output = new byte[length];
        int last = length - 1;
        int position = 0;
        while (true) {
            output[position] = (byte) key;
            int next = position + 1;
            index++;
            if (position == last) {
                // The hibyte constructor maps each byte to a char in the range 0–255, so the
                // result is Latin-1 text; intern returns the pooled instance.
                return new String(output, 0).intern();
            }
            key += data[index];
            position = next;
        }
    }

    /**
     * Drops session credentials, device strings, sessionJson and the context reference; fields it
     * does not touch, such as userKey, pathOne, config, cachedJson or baseUrl, keep their values.
     */
    public static final void clearState() {
        sessionId = null;
        contextRef = null;
        hardwareName = null;
        modelName = null;
        brandName = null;
        productName = null;
        // The table is emptied before the reference is dropped, so any other holder of the same
        // Hashtable also sees it empty.
        if (cache != null) {
            cache.clear();
        }
        cache = null;
        deviceModel = null;
        keyBytes = null;
        ivBytes = null;
        clientId = null;
        clientSecret = null;
        secret = null;
        loginToken = null;
        tempPath = null;
        sessionJson = null;
        packageName = null;
        locale = null;
        serverUrl = null;
        apiKey = null;
        signature = null;
        lastMessage = null;
        hash = null;
        token = null;
        // ownerTag is not nulled but decoded again with other arguments; a lengthSeed of 49 gives
        // a 1-byte string.
        ownerTag = decodeString(49, emptyBytes[5], emptyBytes[20]);
        pathTwo = null;
        // pendingTag goes back to the empty string rather than null, which matches the static
        // initializer.
        pendingTag = "";
        networkReady = false;

        // The referent is cleared before the field is nulled, so any copy of this WeakReference
        // taken earlier also returns null.
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
    }
}
