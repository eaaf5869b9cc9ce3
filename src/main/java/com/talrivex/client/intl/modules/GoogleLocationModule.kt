/*
 * React Native module that gets the device location and returns it to JS as a
 * "didReceiveLocationData" event, not as a return value. getLocation goes straight to
 * doRequestLocation when fine or coarse permission is held. Otherwise it asks for both, and the
 * callback objects call doRequestLocation back on grant and onDataReceived on denial. The fetch
 * runs in the current activity's lifecycleScope. errCode is 0 on success, -1 when there is no
 * usable activity or the lookup throws, and 1001 when permission is refused.
 */
package com.talrivex.client.intl.modules

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.talrivex.client.intl.common.location.LatLng
import kotlinx.coroutines.launch
import app.location.LocationHelper
import app.permission.askPermissionsWithDesc
import com.lorsalin.lib.lki18n.LKI18nKit

class GoogleLocationModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    companion object {
        private const val VALUE_MODE_3 = 3

        private const val KEY_IS_WIFI_SCAN = "isWifiScan"
        private const val KEY_IS_LOCATION_CACHE_ENABLE = "isLocationCacheEnable"
        private const val KEY_IS_ONCE_LOCATION_LATEST = "isOnceLocationLatest"
        private const val KEY_TIMEOUT = "timeout"

        private const val KEY_LOCATION_MODE = "locationMode"
        private const val KEY_USE_HTTPS = "useHttps"

        private const val KEY_IGNORE_CACHE = "ignoreCache"
    }

    override fun getName(): String {
        return "_LocationModule"
    }

    /**
     * Empty on purpose: events go out through the device event emitter whatever listeners JS
     * registers.
     */
    @ReactMethod
    fun addListener(eventName: String?) {

    }

    @ReactMethod
    fun getLocation(params: ReadableMap?) {
        val isPermissionGranted = isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION) || isPermissionGranted(Manifest.permission.ACCESS_COARSE_LOCATION)
        if (isPermissionGranted) {
            doRequestLocation(params)
            return
        }
        // Needs the current activity to be a FragmentActivity; a null or different activity is
        // reported to JS as a failed lookup.
        val activity = currentActivity as? FragmentActivity ?: run {
            onDataReceived(-1, "location invoke fail", LatLng())
            return
        }
        // Description text shown with the permission request, "----" when the key has no value
        val desc = LKI18nKit.getString("perm_location", "----")
        // the request is made on the page's fragment, the first the engine host holds
        askPermissionsWithDesc(
            activity.supportFragmentManager.fragments.first(),
            desc,
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        ) {
            // On grant the same params are replayed; denial and rationale both report 1001 with an
            // empty location.
            allGrantedAction = LocationRequestAction(this@GoogleLocationModule, params)
            deniedAction = PermissionDeniedListener(this@GoogleLocationModule)
            rationaleAction = PermissionDeniedFallback(this@GoogleLocationModule)
        }
    }

    @ReactMethod
    fun removeListeners(count: Double) {

    }

    /**
     * Reached either directly or through LocationRequestAction after a grant, so it checks the
     * activity again.
     */
    internal fun doRequestLocation(paramMap: ReadableMap?) {
        // Cache use is skipped only when the key is present and true; a null map or a missing key
        // passes true, allowing a cached location.
        val ignoreCache = paramMap != null && paramMap.hasKey(KEY_IGNORE_CACHE)
                && paramMap.getBoolean(KEY_IGNORE_CACHE)
        val activity = currentActivity as? FragmentActivity ?: run {
            onDataReceived(-1, "location invoke fail", LatLng())
            return
        }
        activity.lifecycleScope.launch {
            // Any exception from the lookup becomes errCode -1 with an empty LatLng, so JS always
            // gets an event.
            runCatching {
                LocationHelper.requestLocation(!ignoreCache)
            }.onSuccess {
                onDataReceived(0, "", it)
            }.onFailure {
                onDataReceived(-1, "location invoke fail", LatLng())
            }
        }
    }

    /**
     * Null once the React context is no longer active, and onDataReceived then drops the event
     * without sending it.
     */
    private val eventEmitter: DeviceEventManagerModule.RCTDeviceEventEmitter?
        get() {
            val instance: ReactApplicationContext = reactApplicationContextIfActiveOrWarn ?: return null
            return instance.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
        }

    private fun isPermissionGranted(permission: String): Boolean {
        // Below Android M, permissions are granted at install time, so there is nothing to check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true
        }
        return ContextCompat.checkSelfPermission(reactApplicationContext, permission) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * The location map is always present but empty when latLng is null; on success JS gets, for
     * example, {errCode:0, errMsg:"", location:{latitude, longitude, accuracy:1.0}}, where
     * accuracy is fixed.
     */
    internal fun onDataReceived(errCode: Int, errMsg: String, latLng: LatLng?) {
        val eventEmitter: DeviceEventManagerModule.RCTDeviceEventEmitter = eventEmitter ?: return
        val event = Arguments.createMap().apply {
            putInt("errCode", errCode)
            putString("errMsg", errMsg)
            val location = Arguments.createMap()
            if (latLng != null) {
                location.putDouble("latitude", latLng.latitude)
                location.putDouble("longitude", latLng.longitude)
                location.putDouble("accuracy", 1.0)
            }
            putMap("location", location)
        }
        eventEmitter.emit("didReceiveLocationData", event)
    }
}
