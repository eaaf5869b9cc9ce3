/*
 * Gathers a device fingerprint into a Gson object. collect copies android.os.Build fields, the
 * secure Android id, the display density and the real screen size, then gets a serial number from
 * readSerial. Every settings key, service name, class name and property key is built at run time
 * by decode from payload. Many decode arguments are derived from field and from payload entries,
 * so editing either changes all of them.
 */
package com.caldefen.android;

import com.google.gson.annotations.SerializedName;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.view.Display;
import android.view.WindowManager;

import com.caldefen.android.internal.vguard.util.Utility;
import androidx.core.content.ContextCompat;

import java.lang.reflect.Method;

public final class BuildInfo {

    @SerializedName("manufacturer_of_device")
    public String manufacturer;
    @SerializedName("brand")
    public String brand;
    @SerializedName("model")
    public String model;
    @SerializedName("board")
    public String board;
    @SerializedName("hardware")
    public String hardware;
    @SerializedName("serial_no")
    public String serialNo;
    @SerializedName("android_id")
    public String androidId;
    @SerializedName("screen_resolution")
    public String screenResolution;
    @SerializedName("screen_density")
    public String screenDensity;
    @SerializedName("boot_loader")
    public String bootLoader;
    @SerializedName("user")
    public String user;
    @SerializedName("host")
    public String host;
    @SerializedName("build_time")
    public String buildTime;
    @SerializedName("build_id")
    public String buildId;
    @SerializedName("finger_print")
    public String fingerprint;
    @SerializedName("api_level")
    public String apiLevel;

    public static BuildInfo collect(Context context) {
        // Settings.Secure.getString returns null when the key has no value, and that null is
        // stored unchanged in androidId.
        String androidId = Settings.Secure.getString(context.getContentResolver(), decode(payload[124] - 1, -payload[10], 22));
        BuildInfo fingerprint = new BuildInfo();
        fingerprint.model = Build.MODEL;
        fingerprint.board = Build.BOARD;
        fingerprint.bootLoader = Build.BOOTLOADER;
        fingerprint.brand = Build.BRAND;
        fingerprint.androidId = androidId;
        fingerprint.hardware = Build.HARDWARE;
        fingerprint.fingerprint = Build.FINGERPRINT;
        fingerprint.manufacturer = Build.MANUFACTURER;
        fingerprint.host = Build.HOST;
        fingerprint.user = Build.USER;
        fingerprint.buildId = Build.ID;
        fingerprint.buildTime = Utility.formatTime(Build.TIME);
        fingerprint.screenDensity = String.valueOf(context.getResources().getDisplayMetrics().density);


        // The service is cast to WindowManager, so a service of any other type would throw
        // ClassCastException here.
        WindowManager mWindowManager = (WindowManager) context.getSystemService(decode(-payload[40], payload[26], payload[109]));
        Display mDisplay = mWindowManager.getDefaultDisplay();

        int realWidth = 0, realHeight = 0, w = 0;


        Point size = new Point();
        int apiLevel = Build.VERSION.SDK_INT;
        mDisplay.getRealSize(size);
        realWidth = size.x;
        realHeight = size.y;

        // the smaller side comes first
        if (realHeight > realWidth) {
            // Example: a portrait 1080 by 2400 display gives realWidth 1080 and realHeight 2400,
            // which this swap turns into 2400 and 1080.
            w = realHeight;
            realHeight = realWidth;
            realWidth = w;
        }

        // With field at 0x0c, resolutionSeed is 0x5c (92) and its low six bits give 28, so the
        // prefix decode starts reading at payload[4].
        int resolutionSeed = field | 0x50;
        // The result is prefix, shorter side, separator, longer side and suffix; the separator
        // call, decode(32, 46, 87), yields 3 bytes and reads from payload[50] on.
        fingerprint.screenResolution = decode(payload[41] - 1, resolutionSeed, resolutionSeed & 0x3f) + realHeight + decode(32, 46, 87) + realWidth + decode(payload[41] - 1, 75, 87);
        fingerprint.apiLevel = String.valueOf(apiLevel);

        // capSerial is false, so readSerial falls back to Build.SERIAL rather than Build.getSerial
        // when the property lookups return nothing.
        fingerprint.serialNo = readSerial(context, Boolean.valueOf(capSerial));
        return fingerprint;
    }

    /**
     * Builds 35 - length bytes: the first is 119 - start, and each later one adds payload[96 -
     * seed], payload[97 - seed] and so on to the byte before, wrapping on overflow; decode(32, 74,
     * 16) gives 3 bytes using payload[22] and payload[23].
     */
    public static String decode(int length, int seed, int start) {
        byte[] str = new byte[35 - length];
        int payloadIndex = 95 - seed;
        int strIndex = 0;
        str[strIndex++] = (byte) (119 - start);
        while (strIndex < str.length) {
            str[strIndex] = (byte) (str[strIndex - 1] + payload[++payloadIndex]);
            strIndex++;
        }

        // String(byte[], 0) maps each byte to one char in U+0000 to U+00FF, and intern makes
        // repeated calls share one instance.
        return new String(str, 0).intern();
    }

    public static final byte[] payload = new byte[] {};

    /**
     * With the default 0x0c, field + 4 is 16, field | 0x10 is 28, field << 1 is 24 and field |
     * 0x20 is 44, all used as decode arguments.
     */
    public static int field = 0x0c;

    /**
     * Looks up by reflection a method that takes one String key, then tries up to four keys until
     * one yields a non-empty value. A failure in the lookup or the first call returns an empty
     * string at once. Any later exception is printed, and the value held at that moment is
     * returned.
     */
    public static String readSerial(Context context, Boolean val) {

        Class<?> c = null;
        Method get = null;
        String serialNumber = "";
        try {
            c = Class.forName(decode(payload[39], payload[39] | 0x40, 22));
            get = c.getMethod(decode(32, 74, field + 4), String.class);

            serialNumber = (String) get.invoke(c, decode(field | 0x10, 81, 16));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        try {
            if (serialNumber.equals("")) {
                serialNumber = (String) get.invoke(c, decode(payload[128], -payload[40], payload[83]));
            }
            if (serialNumber.equals("")) {
                serialNumber = (String) get.invoke(c, decode(field << 1, payload[2], payload[83]));
            }
            if (serialNumber.equals("")) {
                serialNumber = (String) get.invoke(c, decode(payload[128], field | 0x20, payload[32]));
            }
            if (!serialNumber.equals("")) {
                return serialNumber;
            }
            // Below API 26, or when val is false, Build.SERIAL is used and no permission is
            // involved.
            if (Build.VERSION.SDK_INT < 26 || !val) {
                return Build.SERIAL;
            }
            ContextCompat.checkSelfPermission(context,
                    decode(payload[109], payload[109], payload[109] | 0x16));
            // without the permission this throws and is handled below
            return Build.getSerial();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return serialNumber;
    }
    public static boolean capSerial = !Boolean.TRUE;
}
