/*
 * Looks up a device location without asking for updates, so call() yields a cached Location or
 * null. It returns null when the context is missing or fine location permission is not granted.
 * Otherwise it asks each enabled provider in turn and keeps the first non-null fix. If none has
 * one, it falls back to the provider that getBestProvider picks with empty criteria.
 */
package com.quamera.nofsdk.card;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements the raw Callable type, so call() returns Object, and callers receive either a
 * Location or null.
 */
public class LastKnownLocationTask implements Callable {
    public Context context;


    public LastKnownLocationTask(Context context) {
        this.context = context;
    }


    @Override
    public Object call() throws Exception {
        SdkLogger.onStart();
        Location bestLocation = null;
        if (context == null) {
            SdkLogger.logDebug("com.quamera.nofsdk.o.k1", "getLastKnownLocation is null =============================================================>");
            return bestLocation;
        } else if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // Without ACCESS_FINE_LOCATION the method falls through to the final return with
            // bestLocation still null.
            SdkLogger.logDebug("com.quamera.nofsdk.o.k1", "getLastKnownLocation checkSelfPermission is null =============================================================>");
        } else {


            LocationManager mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

            if (mLocationManager != null) {
                // getProviders(true) lists only enabled providers. Their order decides which fix
                // wins, because the loop stops at the first non-null one rather than comparing age
                // or accuracy.
                List<String> matchingProviders = mLocationManager.getProviders(true);
                for (String provider : matchingProviders) {
                    SdkLogger.logDebug("com.quamera.nofsdk.o.k1", "getLastKnownLocation is ok =============================================================>" + provider);


                    bestLocation = mLocationManager.getLastKnownLocation(provider);

                    if (bestLocation != null) {

                        SdkLogger.logDebug("com.quamera.nofsdk.o.k1", "getLastKnownLocation(" + provider + ") -  getLatitude:" + bestLocation.getLatitude() + ";getLongitude:" + bestLocation.getLongitude());
                        break;
                    }
                }
                if (bestLocation == null) {

                    // Reached only when no enabled provider had a cached fix. Passing false lets
                    // getBestProvider choose a disabled provider too, and a fresh Criteria sets no
                    // requirements.
                    String provider = mLocationManager.getBestProvider(new Criteria(), false);
                    SdkLogger.logDebug("com.quamera.nofsdk.o.k1", "bestProvider:" + provider);
                    bestLocation = mLocationManager.getLastKnownLocation(provider);

                    if (bestLocation != null) {

                        SdkLogger.logDebug("com.quamera.nofsdk.o.k1", "getLastKnownLocation(" + provider + ") -  getLatitude:" + bestLocation.getLatitude() + ";getLongitude:" + bestLocation.getLongitude());
                    }
                }

            } else {
                SdkLogger.logDebug("com.quamera.nofsdk.o.k1", "getLastKnownLocation LOCATION_SERVICE is null =============================================================>");
            }
        }


        return bestLocation;
    }
}
