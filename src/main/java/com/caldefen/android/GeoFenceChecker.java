/*
 * Decides whether the device lies within radiusMeters of a target latitude and longitude using
 * LocationManager, and keeps the answer in inRange. access$requestLocation is the entry point.
 * When the checked provider is enabled, it uses the last known fix if that fix is at most 120 s
 * old: it reports the fix through reportMockLocation and measures its distance. A missing or older
 * fix starts listeners, whose setup is posted to the main looper. A disabled provider, and
 * access$reportFailure, add a location-failure NoticeItem and set inRange to false. Companion
 * classes reach private state through the static access$ methods.
 */
package com.caldefen.android;

import android.annotation.TargetApi;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

public final class GeoFenceChecker {
    public static int seed = 143;
    public static final byte[] stringData = {97, 114, -80, 63, 17, -4, -1, -14, 8, 5, -85, 75, 2, -13, -3, 18, -12, 5, -2, -53, -27, -42, 25, 45, -21, 16, -15, -69, 66, 11, 5, -10, -9, -69, 77, 0, 4, -85, 81, -14, -3, 1, 3, 12, -18, -70, 81, -14, 11, 3, -17, 13, 0, -16, -2, -69, 79, -12, 12, -6, -5, 9, -1, -11, 5, -2, -67, -13, 32, 1, -1, 1, 13, -1, 11, -29, 11, -15, 16, 0, -15, 25, -20, 2, -13, -3, 18, -12, 5, -2, -3, 10, -1, -4, 4, -8, -72, 81, -14, 7, 1, 6, -18, -17, 26, -13, -4, 18, -16, 13, -84, 69, 8, 2, -83, 70, 8, 2, -2, -18, 0, -6, 0, -37, 34, -13, -3, 18, -12, 5, -2, -35, 28, 9, 0, -16, 8, -10, 12, 0, -76, 0, -3, 1, 4, -4, -70, 75, 2, -13, -3, 18, -12, 5, -2, -79, 72, 9, -84, 69, 11, -14, 13, -12, -73, 68, 8, 0, 5, -15, 0, -61, -13, 64, 14, -1, -81, 72, 9, -84, 84, -3, -11, 4, -8, -72, 66, -3, 1, 4, -4, -70, 75, 2, -13, -3, 18, -12, 5, -2, -78, 14, -1, -81, 71, -8, 17, -84, 77, 0, -80, 75, 2, -13, -3, 18, -12, 5, -2, 29, 9, -10, -2, 8, -12, 1, -70, 68, 8, -14, 0, 9, -8, -2, -68, 8, 2, -3, 10, -1, -4, 4, -8, -72, 81, -14, 7, 1, 6, -18, -17, 26, -13, -4, 18, -16, 13, -84, 69, 8, 2, -83, 77, -10, 14, 2, -9, 2, -8, -10, 14, 2, -9, 2, -8, -13, 12, -11, 13, -4, -7, -6, -55, 65, -12, 12, -6, -5, 9, -1, -11, 5, -2, -65, 18, 1, -1, 1, 13, -1, 11, -29, 11, -15, 16, 0, -15, 25, -20, 2, -13, -3, 18, -12, 5, -2, 8, 2, -7, 33, -13, 7, -32, 34, -13, -3, 18, -12, 5, -2, -44, 36, -4, -3, 7, -32, 22, 14, 2, -9, 2, -8, -32, 34, -13, -3, 18, -12, 5, -2, -35, 28, 9, 0, -16, 8, -10, 12, -83, 72, 9, -84, 77, 6, -10, -1, 32, -80, 64, 20, -22, 7, 2, -12, 0, 9, -8, -70, 70, 8, 2, -84, 79, 1, -4, 6, -14, -6, 0, 12, 0, -83, 2, -13, -3, 18, -12, 5, -2, 14, -1, -81, 72, 9, -84, 77, 0, 4, -85, 86, -15, 10, -13, 0, 4, -79, 81, -18, 2, 4, 11, -3, 29, 9, -42, 30, 8, -12, 1, -39, 40, 2, -40, 34, -13, -3, 18, -12, 5, -2, -35, 28, 9, 0, -16, 8, -10, 12, -83, 72, 9, -84, 77, 6, -10, -1, 14, -1, -81, 72, 9, -84, 86, -15, 10, -13, 0, 4, -79, 81, -18, 2, 4, 11, -3, -3, 9, -17, 6, -2, 8, -12, 1};
    /**
     * gpsListener and networkListener stay null until startListeners runs; isWithinRadius checks
     * each for null before calling removeUpdates.
     */
    public LocationChangeHandler gpsListener;
    /**
     * Defaults to false. It is set by access$requestLocation after a fresh fix or a disabled
     * provider, by access$setInRange, and to false by access$reportFailure.
     */
    public boolean inRange;
    public final boolean enabled;
    public LocationManager locationManager;
    public final double targetLatitude;
    public final double targetLongitude;
    /**
     * Compared inclusively against the great-circle distance in metres.
     */
    public final double radiusMeters;
    public final Context context;
    public LocationRefreshHandler networkListener;

    public GeoFenceChecker(Builder builder) {
        this.enabled = builder.enabled;
        this.targetLatitude = builder.targetLatitude;
        this.targetLongitude = builder.targetLongitude;
        this.radiusMeters = builder.radiusMeters;
        this.context = builder.context;
        // getSystemService receives a decoded service name, and the result is cast straight to
        // LocationManager.
        this.locationManager = (LocationManager) context.getSystemService(decodeString(-stringData[114], stringData[3] - 1, stringData[99]));
    }

    /**
     * marker is ignored; construction is the same as with the one-argument form.
     */
    public GeoFenceChecker(Builder builder, byte marker) {
        this(builder);
    }

    public static Context access$getContext(GeoFenceChecker geoFencingChecker) {
        return geoFencingChecker.context;
    }

    /**
     * Returns the value it stores so the caller can use the assignment as an expression.
     */
    public static LocationManager access$setLocationManager(GeoFenceChecker geoFencingChecker, LocationManager locationManager) {
        geoFencingChecker.locationManager = locationManager;
        return locationManager;
    }

    // Decodes an obfuscated string from stringData.
    public static String decodeString(int indexKey, int lengthKey, int valueKey) {
        // value starts at 115 - valueKey, index at 474 - indexKey, and the length is 70 -
        // lengthKey, so lengthKey must stay below 70. Negative keys such as -stringData[114] move
        // the start further along. Because index is incremented before each read, indexKey 474
        // takes its first step from stringData[1]. Each later character is the previous value plus
        // the table byte plus 1.
        int value = 115 - valueKey;
        int index = 474 - indexKey;
        int length = 70 - lengthKey;
        byte[] result = new byte[length];
        int last = length - 1;
        int position = 0;
        while (true) {
            result[position] = (byte) value;
            index++;
            if (position == last) {
                return new String(result, 0).intern();
            }
            position++;
            value = value + stringData[index] + 1;
        }
    }

    @TargetApi(value = 18)
    private void reportMockLocation(Location location, ThreatListCallback callback) {
        if (location.isFromMockProvider()) {
            ArrayList arrayList = new ArrayList();
            // The callback receives a list with one ThreatInfo2 parsed from decoded text, and null
            // as its second argument.
            arrayList.add(ThreatInfo2.fromJson(decodeString(seed | 16, 50, -stringData[330])));
            callback.onResult(arrayList, null);
            NoticeItem newCallbackNoticeItem = new NoticeItem(context, 5, AppState.mockLocationNoticeCode, AppState.mockLocationNoticeDetail, AppState.locationNoticeSource);
            // The returned instance is not used; addItem is called statically.
            NoticeManager.getInstance();
            NoticeManager.addItem(newCallbackNoticeItem);
        }
    }

    public static void access$reportMockLocation(GeoFenceChecker geoFencingChecker, Location location, ThreatListCallback threatListCallback) {
        geoFencingChecker.reportMockLocation(location, threatListCallback);
    }

    public static void access$requestLocation(GeoFenceChecker geoFencingChecker, ThreatListCallback threatListCallback) {
        // Marks NoticeManager active before any notice can be added on the paths below.
        NoticeManager.getInstance().active = true;
        boolean withinRange;
        if (geoFencingChecker.locationManager.isProviderEnabled(decodeString(240, -stringData[66], stringData[43]))) {
            Location lastKnownLocation = geoFencingChecker.locationManager.getLastKnownLocation(decodeString(206, stringData[3], stringData[9]));
            // With no cached fix, the method returns without writing inRange, so the listeners
            // decide the next value.
            if (lastKnownLocation == null) {
                decodeString(-stringData[19], stringData[3] - 1, -stringData[330]);
                decodeString(274, 51, stringData[15]);
                geoFencingChecker.startListeners(threatListCallback);
                return;
            } else if (Calendar.getInstance(TimeZone.getTimeZone(decodeString(357, -stringData[66], stringData[425]))).getTimeInMillis() - lastKnownLocation.getTime() > 120000L) {
                geoFencingChecker.startListeners(threatListCallback);
                return;
            } else {
                decodeString(-stringData[19], stringData[3] - 1, -stringData[330]);
                decodeString(333, stringData[91], stringData[25]);
                // The mock check runs first, but a mock fix is still measured against the fence.
                geoFencingChecker.reportMockLocation(lastKnownLocation, threatListCallback);
                withinRange = geoFencingChecker.isWithinRadius(lastKnownLocation);
            }
        } else {
            decodeString(-stringData[19], stringData[3] - 1, -stringData[330]);
            decodeString(109, 43, -stringData[123]);
            // The provider is disabled: a failure notice is queued and the device is treated as
            // out of range.
            NoticeItem newCallbackNoticeItem = new NoticeItem(geoFencingChecker.context, 5, AppState.locationFailureNoticeCode, AppState.locationFailureNoticeDetail, AppState.locationNoticeSource);
            NoticeManager.getInstance();
            NoticeManager.addItem(newCallbackNoticeItem);
            withinRange = false;
        }
        // Reached only from a fresh fix or a disabled provider.
        geoFencingChecker.inRange = withinRange;
    }

    private void startListeners(ThreatListCallback threatListCallback) {
        // New listener objects replace any earlier references. Posting to a Handler on the main
        // looper runs LocationUpdateTask on the main thread after this method returns.
        this.gpsListener = new LocationChangeHandler(this, threatListCallback);
        this.networkListener = new LocationRefreshHandler(this, threatListCallback);
        new Handler(Looper.getMainLooper()).post(new LocationUpdateTask(this));
    }

    private boolean isWithinRadius(Location currentLocation) {
        double latitude = currentLocation.getLatitude();
        double longitude = currentLocation.getLongitude();
        decodeString(-stringData[19], stringData[3] - 1, -stringData[330]);
        decodeString(471, 52, stringData[25]);
        decodeString(200, stringData[165], stringData[204]);
        // Haversine distance in metres between the current and the target point
        double latitudeDelta = (this.targetLatitude - latitude) * 3.141592653589793d / 180.0d;
        double longitudeDelta = (this.targetLongitude - longitude) * 3.141592653589793d / 180.0d;
        double halfLatitudeDelta = latitudeDelta / 2.0d;
        double sinHalfLatitude = Math.sin(halfLatitudeDelta);
        // sin² of half the latitude difference in radians, the first haversine term.
        double latitudeTerm = Math.sin(halfLatitudeDelta) * sinHalfLatitude;
        double cosLatitude = Math.cos(latitude * 3.141592653589793d / 180.0d);
        // Product of the cosines of both latitudes, which scales the longitude term.
        double cosProduct = Math.cos(this.targetLatitude * 3.141592653589793d / 180.0d) * cosLatitude;
        double halfLongitudeDelta = longitudeDelta / 2.0d;
        double partial = Math.sin(halfLongitudeDelta) * cosProduct;
        // The haversine value a, which lies between 0 and 1 for real coordinates.
        double haversine = Math.sin(halfLongitudeDelta) * partial + latitudeTerm;
        // The central angle 2·atan2(√a, √(1−a)) is multiplied by the earth radius of 6371 km and
        // then by 1000 to give metres. For example, target latitude 1.0 and current latitude 0.0
        // at the same longitude give a ≈ 7.615e-5, an angle of ≈ 0.017453 rad and ≈ 111195 m, so
        // that point is inside only when radiusMeters is at least 111195.
        if (Math.atan2(Math.sqrt(haversine), Math.sqrt(1.0d - haversine)) * 2.0d * 6371.0d * 1000.0d <= this.radiusMeters) {
            decodeString(-stringData[19], stringData[3] - 1, -stringData[330]);
            decodeString(stringData[369] - 1, 50, stringData[15]);
            return true;
        }
        decodeString(-stringData[19], stringData[3] - 1, -stringData[330]);
        decodeString(-stringData[140], stringData[23] + 1, stringData[15]);
        decodeString(-stringData[19], stringData[3] - 1, -stringData[330]);
        decodeString(355, 47, stringData[35]);
        // Outside the fence, updates are removed from whichever listeners exist, and then
        // RegisterTask is posted to the main looper.
        if (this.gpsListener != null) {
            decodeString(-stringData[19], stringData[3] - 1, -stringData[330]);
            decodeString(385, stringData[430] + 1, stringData[25]);
            this.locationManager.removeUpdates(this.gpsListener);
        } else {
            decodeString(-stringData[19], stringData[3] - 1, -stringData[330]);
            decodeString(stringData[23] + 1, -stringData[21], stringData[101]);
        }
        if (this.networkListener != null) {
            decodeString(-stringData[19], stringData[3] - 1, -stringData[330]);
            decodeString(238, -stringData[123], stringData[25]);
            this.locationManager.removeUpdates(this.networkListener);
        } else {
            decodeString(-stringData[19], stringData[3] - 1, -stringData[330]);
            decodeString(seed - 3, 38, stringData[101]);
        }
        new Handler(Looper.getMainLooper()).post(new RegisterTask(this));
        return false;
    }

    public static boolean access$isWithinRadius(GeoFenceChecker geoFencingChecker, Location location) {
        return geoFencingChecker.isWithinRadius(location);
    }

    /**
     * Returns the stored value so the caller can use the assignment as an expression.
     */
    public static boolean access$setInRange(GeoFenceChecker geoFencingChecker, boolean inRange) {
        geoFencingChecker.inRange = inRange;
        return inRange;
    }

    /**
     * Follows the same failure path as a disabled provider in access$requestLocation.
     */
    public static void access$reportFailure(GeoFenceChecker geoFencingChecker) {
        NoticeManager.getInstance().active = true;
        NoticeItem newCallbackNoticeItem = new NoticeItem(geoFencingChecker.context, 5, AppState.locationFailureNoticeCode, AppState.locationFailureNoticeDetail, AppState.locationNoticeSource);
        NoticeManager.getInstance();
        NoticeManager.addItem(newCallbackNoticeItem);
        geoFencingChecker.inRange = false;
        decodeString(-stringData[19], stringData[3] - 1, -stringData[330]);
        decodeString(454, stringData[35], stringData[219]);
    }

    public static boolean access$isInRange(GeoFenceChecker geoFencingChecker) {
        return geoFencingChecker.inRange;
    }

    public static LocationManager access$getLocationManager(GeoFenceChecker geoFencingChecker) {
        return geoFencingChecker.locationManager;
    }

    public static LocationListener access$getNetworkListener(GeoFenceChecker geoFencingChecker) {
        return geoFencingChecker.networkListener;
    }

    public static LocationListener access$getGpsListener(GeoFenceChecker geoFencingChecker) {
        return geoFencingChecker.gpsListener;
    }

    @Override
    public final boolean equals(Object obj) {
        // The argument is cast without a type check. A null argument returns false. enabled and
        // the three doubles are compared with ==, so a NaN coordinate never matches, 0.0 equals
        // -0.0, and context and inRange are ignored.
        GeoFenceChecker geoFencingChecker = (GeoFenceChecker) obj;
        return geoFencingChecker != null && geoFencingChecker.enabled == this.enabled && geoFencingChecker.targetLatitude == this.targetLatitude && geoFencingChecker.targetLongitude == this.targetLongitude && geoFencingChecker.radiusMeters == this.radiusMeters;
    }

    /**
     * The caller sets the public fields directly before passing the Builder to the constructor.
     * Fields left unset keep false and 0.0.
     */
    public static final class Builder {
        public boolean enabled;
        public double targetLatitude;
        public double targetLongitude;
        public double radiusMeters;
        public final Context context;

        public Builder(Context context) {
            this.context = context;
        }
    }
}
