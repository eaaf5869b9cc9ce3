package com.caldefen.android.internal.vguard.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Process;
import android.util.Base64;

import com.caldefen.android.VGuardCore;
import com.caldefen.android.vguard.VGException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import vkey.android.vos.VosWrapper;

/**
 * The SDK's shared helpers: hex and Base64, digests, package and network queries, and the check
 * of the server's signed responses.
 */
public final class Utility {

    public static final String SDK_VERSION = "4.9";

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * The SDK's encoded string table. The first commit holds none of its bytes (like the other
     * emptied tables of the SDK), so the lookups below that read it cannot run.
     */
    public static final byte[] DATA = {};

    public static byte[] stringTable = DATA;

    private Utility() {
    }

    /**
     * Points {@link #stringTable} at the table before it is read.
     */
    public static void init() {
        stringTable = DATA;
    }

    /**
     * Strings of the SDK's encoded table: the table is not in this build, so nothing is decoded.
     */
    public static String decode(int value, int start, int length) {
        throw new UnsupportedOperationException("the SDK's string table is not in this build");
    }

    public static String decodeString(int value, int start, int length) {
        throw new UnsupportedOperationException("the SDK's string table is not in this build");
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }

    public static char[] toHex(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[i * 2] = HEX[(bytes[i] >> 4) & 0x0f];
            out[i * 2 + 1] = HEX[bytes[i] & 0x0f];
        }
        return out;
    }

    public static char[] bytesToHex(byte[] bytes) {
        return toHex(bytes);
    }

    /**
     * Base64 without line breaks.
     */
    public static byte[] encode(byte[] bytes) {
        return Base64.encode(bytes, Base64.NO_WRAP);
    }

    public static String hash(String input, SHAMode mode) throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance(mode.algorithm);
        return new String(toHex(digest.digest(input.getBytes(StandardCharsets.UTF_8))));
    }

    public static String formatTime(long timeMillis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(timeMillis));
    }

    public static String getUID() {
        return String.valueOf(Process.myUid());
    }

    public static boolean isActive(Activity activity) {
        return activity != null && !activity.isFinishing();
    }

    public static boolean isDebuggable(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Whether the app runs in a debuggable build, which the SDK treats as a development
     * environment.
     */
    public static boolean checkEnvironment(Context context) {
        return isDebuggable(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Whether any of the packages is installed.
     */
    public static boolean hasAnyPackage(Context context, List<String> packages) {
        PackageManager manager = context.getPackageManager();
        for (String packageName : packages) {
            try {
                manager.getPackageInfo(packageName, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                // not installed
            }
        }
        return false;
    }

    public static String readFile(File file) throws VGException {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new VGException(e);
        }
    }

    /**
     * Checks a signed response from the V-Guard server with the secure runtime's JWS
     * verification; only a response it accepts counts as valid.
     */
    public static boolean verify(String response) {
        Context context = VGuardCore.getContext();
        return context != null && VosWrapper.getInstance(context).cfoJwsVerify(response) == 0;
    }
}
