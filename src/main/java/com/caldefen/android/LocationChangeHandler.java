/*
 * LocationListener that passes each location fix to GeoFenceChecker for mock-location reporting.
 * It then recomputes from the same fix whether it lies within the checker's radius, stores that
 * flag, and reads the in-range state back. The status and provider callbacks are empty. Its decode
 * helper expands seeds against the shared table $.
 */
package com.caldefen.android;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

public final class LocationChangeHandler implements LocationListener {
    public GeoFenceChecker locationService;
    public ThreatListCallback locationStore;

    public static final byte[] $ = new byte[]{};

    /**
     * Builds 57 - lengthSeed * 49 bytes, starting at value 109 - valueSeed * 38. Each next byte
     * subtracts the table entry at the running position and adds 2, reading from index indexSeed *
     * 56 + 4. With all seeds 1, this gives 8 bytes with a first value of 71, reading from index
     * 60.
     */
    public static String decode(int indexSeed, int valueSeed, int lengthSeed) {
        int pos = indexSeed * 56 + 4;
        int length = 57 - lengthSeed * 49;
        byte[] base = $;
        int key = 109 - valueSeed * 38;
        byte[] bytes = new byte[length];

        int idx = 0;

        while (true) {
            int next = idx + 1;
            bytes[idx] = (byte) key;

            if (next == length) {
                return new String(bytes, 0);
            }

            int step = -base[pos];
            pos++;
            key = key + step + 2;
            idx = next;
        }
    }

    public LocationChangeHandler(GeoFenceChecker locationService, ThreatListCallback locationStore) {
        super();
        this.locationService = locationService;
        this.locationStore = locationStore;
    }

    @Override
    public final void onLocationChanged(Location loc) {
        // Reporting comes first, then isWithinRadius decides the new in-range flag from the same
        // fix, so every fix is reported whatever its range result.
        GeoFenceChecker.access$reportMockLocation(this.locationService, loc, this.locationStore);
        GeoFenceChecker service = this.locationService;
        GeoFenceChecker.access$setInRange(service, GeoFenceChecker.access$isWithinRadius(service, loc));
        byte[] i = $;
        byte first = i[18];
        decode(first, first, first).intern();
        byte second = i[57];
        decode(second, second, second).intern();
        GeoFenceChecker.access$isInRange(this.locationService);
    }


    @Override
    public final void onStatusChanged(final String s, final int n, final Bundle bundle) {
    }

    @Override
    public final void onProviderEnabled(final String s) {
    }

    @Override
    public final void onProviderDisabled(final String s) {
    }
}
