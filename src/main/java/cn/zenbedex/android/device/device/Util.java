package cn.zenbedex.android.device.device;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import org.json.JSONObject;

/**
 * What this package's providers read from the device, each as a JSON object of the facts read; a
 * fact that can't be read (no permission, no service) is left out.
 */
final class Util {

    private Util() {
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (Exception ignored) {
        }
    }

    static Object getDeviceInfo() {
        JSONObject json = new JSONObject();
        put(json, "model", Build.MODEL);
        put(json, "brand", Build.BRAND);
        put(json, "manufacturer", Build.MANUFACTURER);
        put(json, "device", Build.DEVICE);
        put(json, "product", Build.PRODUCT);
        return json;
    }

    static Object getSystemInfo() {
        JSONObject json = new JSONObject();
        put(json, "release", Build.VERSION.RELEASE);
        put(json, "sdkInt", Build.VERSION.SDK_INT);
        put(json, "fingerprint", Build.FINGERPRINT);
        put(json, "hardware", Build.HARDWARE);
        put(json, "board", Build.BOARD);
        return json;
    }

    static Object getSystemInfo(Context context) {
        JSONObject json = (JSONObject) getSystemInfo();
        put(json, "timeZone", java.util.TimeZone.getDefault().getID());
        put(json, "screen", context.getResources().getDisplayMetrics().widthPixels + "x"
                + context.getResources().getDisplayMetrics().heightPixels);
        return json;
    }

    static Object getConfigInfo() {
        Configuration configuration = Resources.getSystem().getConfiguration();
        JSONObject json = new JSONObject();
        put(json, "locale", configuration.getLocales().get(0).toLanguageTag());
        put(json, "fontScale", configuration.fontScale);
        put(json, "orientation", configuration.orientation);
        return json;
    }

    static Object getAppInfo(Context context) {
        JSONObject json = new JSONObject();
        put(json, "packageName", context.getPackageName());
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            put(json, "versionName", info.versionName);
            put(json, "firstInstallTime", info.firstInstallTime);
            put(json, "lastUpdateTime", info.lastUpdateTime);
        } catch (Exception ignored) {
        }
        return json;
    }

    static Object getActivityInfo(Context context, ActivityManager activityManager) {
        JSONObject json = new JSONObject();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memory);
        put(json, "totalMem", memory.totalMem);
        put(json, "availMem", memory.availMem);
        put(json, "lowRam", activityManager.isLowRamDevice());
        return json;
    }

    static Object getLocationInfo(Context context, LocationManager locationManager) {
        JSONObject json = new JSONObject();
        try {
            Location location = null;
            for (String provider : locationManager.getProviders(true)) {
                Location last = locationManager.getLastKnownLocation(provider);
                if (last != null && (location == null || last.getTime() > location.getTime())) {
                    location = last;
                }
            }
            if (location != null) {
                put(json, "latitude", location.getLatitude());
                put(json, "longitude", location.getLongitude());
                put(json, "time", location.getTime());
            }
        } catch (SecurityException ignored) {
        }
        return json;
    }

    static Object getTelephonyInfo(Context context, TelephonyManager telephonyManager) {
        JSONObject json = new JSONObject();
        put(json, "simOperator", telephonyManager.getSimOperator());
        put(json, "simCountry", telephonyManager.getSimCountryIso());
        put(json, "networkOperator", telephonyManager.getNetworkOperatorName());
        put(json, "phoneType", telephonyManager.getPhoneType());
        return json;
    }
}
