package cn.zenbedex.android.device.collector;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

/**
 * What this package's providers read from the device.
 */
final class Util {

    private Util() {
    }

    /** The device's serial number; "unknown" where the platform won't give it. */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    static Object readSerial() {
        try {
            return Build.getSerial();
        } catch (SecurityException e) {
            return Build.UNKNOWN;
        }
    }

    static Object readBuild(Context context) {
        JSONObject json = new JSONObject();
        try {
            json.put("id", Build.ID);
            json.put("display", Build.DISPLAY);
            json.put("type", Build.TYPE);
            json.put("tags", Build.TAGS);
            json.put("time", Build.TIME);
        } catch (Exception ignored) {
        }
        return json;
    }

    /** The newest last-known location of the enabled providers, or null. */
    static Object getLocation(Context context, LocationManager manager) {
        Location best = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (best == null || last.getTime() > best.getTime())) {
                    best = last;
                }
            }
        } catch (SecurityException ignored) {
        }
        return best;
    }

    static Object formatTime(long timestamp) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(timestamp));
    }
}
