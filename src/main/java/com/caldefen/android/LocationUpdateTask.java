/*
 * Runnable that looks up the system LocationManager through the checker's Context when none is
 * stored yet. It then registers the listeners from getNetworkListener and getGpsListener, each for
 * a provider name built by decode. Names come from decode with the seed field and the table $.
 * Both registrations use a 30000 ms minimum interval and a 100 m minimum distance.
 */
package com.caldefen.android;

import android.content.Context;
import android.location.LocationManager;

public final class LocationUpdateTask implements Runnable {

	public GeoFenceChecker locationService;
	
	public static final byte[] $ =  new byte[] {};
	public static int seed = 14;

    /**
     * Builds 8 - lengthSeed bytes, with a first value of 110 - valueSeed. Each next value is the
     * previous minus a table entry plus 3. Because pos is incremented before use, reading starts
     * at index 12 - posSeed * 2. For example, posSeed 1 reads from index 10, and lengthSeed 2
     * gives 6 bytes.
     */
    public static String decode(int valueSeed, int lengthSeed, int posSeed) {
        byte[] data = $;
        int key = 110 - valueSeed;
        int pos = 11 - posSeed * 2;
        int length = 8 - lengthSeed;
        byte[] bytes = new byte[length];
        int last = length - 1;
        int idx = 0;

        while (true) {
            pos++;
            bytes[idx] = (byte) key;
            int next = idx + 1;
            if (idx == last) {
                break;
            }
            key = key - data[pos] + 3;
            idx = next;
        }

        String str = new String(bytes, 0);

        return str;
    }


    public LocationUpdateTask(final GeoFenceChecker locationService) {
		super();
		this.locationService = locationService;
	}



	@Override
	public final void run() {
		// The manager is stored in the checker on the first run, and later runs reuse it.
		if (GeoFenceChecker.access$getLocationManager(this.locationService) == null) {
            GeoFenceChecker service = this.locationService;
            Context context = GeoFenceChecker.access$getContext(service);
            // With seed at 14, seed & 3 is 2, and in the GPS registration below, seed >>> 1 is 7.
            int serviceSeed = seed & 3;
            byte nameSeed = $[5];
            GeoFenceChecker.access$setLocationManager(service, (LocationManager) context.getSystemService(decode(serviceSeed, nameSeed, nameSeed).intern()));

        }
		LocationManager manager = GeoFenceChecker.access$getLocationManager(this.locationService);
		byte[] data = $;
		byte providerSeed = data[5];
		// 30000L and 100.0f are the minimum time in milliseconds and minimum distance in metres
		// between updates, as requestLocationUpdates defines them.
		manager.requestLocationUpdates(decode(providerSeed, providerSeed + 1, -data[17]).intern(), 30000L, 100.0f, GeoFenceChecker.access$getNetworkListener(this.locationService));
		GeoFenceChecker.access$getLocationManager(this.locationService).requestLocationUpdates(decode(seed >>> 1, data[14], data[18]).intern(), 30000L, 100.0f, GeoFenceChecker.access$getGpsListener(this.locationService));
	}
}
