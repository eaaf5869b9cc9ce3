/*
 * Receives fix updates for LocationHelper and stores the newest fix in the shared cache. It
 * reports the fix to the tracking service when one exists, resumes every waiting caller, and then
 * stops updates, so each session yields one result.
 */
package app.location

import app.analytics.TrackingServiceLocator
import app.net.Logger

import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.talrivex.client.intl.common.location.LatLng

import kotlin.coroutines.resume

class LocationUpdateCallback : LocationCallback() {
    override fun onLocationResult(locationResult: LocationResult) {
        Logger.instance.run {
            setTag("GLocationManager")
            log("实时定位结果：$locationResult")
        }
        val location = locationResult.locations.lastOrNull()

        // An empty result resumes callers with a new LatLng and leaves the cache unchanged.
        if (location == null) {
            LocationHelper.pendingCallbacks.forEach { it.resume(LatLng()) }
        } else {
            LocationHelper.lastLocation.apply {
                latitude = location.latitude
                longitude = location.longitude
            }
            // 上报位置信息
            TrackingServiceLocator.getService()?.setGPSLocation(
                LocationHelper.lastLocation.latitude, LocationHelper.lastLocation.longitude
            )
            LocationHelper.pendingCallbacks.forEach { it.resume(LocationHelper.lastLocation) }
        }

        // Clears the queue after resuming, so a later update finds it empty.
        LocationHelper.stopLocation()
    }
}
