/*
 * LocationListener with the same flow as LocationChangeHandler. Each fix goes to GeoFenceChecker
 * for mock-location reporting, then the in-range flag is recomputed from the fix and stored, and
 * the in-range state is read back. The status and provider callbacks do nothing.
 */
package com.caldefen.android;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

public final class LocationRefreshHandler implements LocationListener {
    public GeoFenceChecker locationService;
    public ThreatListCallback locationStore;

    public static final byte[] $ = new byte[]{};

    /**
     * Builds 61 - lengthSeed * 53 bytes, with a first value of valueSeed * 38 + 71. Each next
     * value is the previous minus the table entry plus 2, reading from index 64 - posSeed * 60.
     * Seeds of 1 give 8 bytes from index 4 with a first value of 109; seeds of 0 give 61 bytes
     * from index 64 with a first value of 71.
     */
    public static String decode(int posSeed, int lengthSeed, int valueSeed) {
        int length = 61 - lengthSeed * 53;
        int c = 64 - posSeed * 60;
        byte[] i = $;
        int c2 = valueSeed * 38 + 71;
        byte[] o = new byte[length];
        int inIndex = 0;
        while (true) {
            o[inIndex] = (byte) c2;
            if (++inIndex == length) {
                break;
            }
            int step = -i[c];
            c++;
            c2 = c2 + step + 2;
        }

        String str = new String( o, 0 );

        return str;
    }


    public LocationRefreshHandler(final GeoFenceChecker locationService, final ThreatListCallback locationStore) {
        super();
        this.locationService = locationService;
        this.locationStore = locationStore;
    }

    @Override
    public final void onLocationChanged(final Location loc) {
        // The fix and the checker's ThreatListCallback go to mock-location reporting before the
        // range flag is updated.
        GeoFenceChecker.access$reportMockLocation(this.locationService, loc, this.locationStore);
        GeoFenceChecker service = this.locationService;
        GeoFenceChecker.access$setInRange(service, GeoFenceChecker.access$isWithinRadius(service, loc));
        byte[] f3 = $;
        decode(f3[0], f3[22], f3[0]).intern();
        decode(f3[22], f3[0], f3[22]).intern();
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
