/*
 * Wraps a one-shot position lookup through the Google Play services fused provider as a suspending
 * call. requestLocation either resumes at once with the cached lastLocation or queues its
 * continuation on the main handler. Only the first queued caller registers high-accuracy updates
 * and schedules timeoutTask. LocationUpdateCallback resumes the queue with the result and then
 * calls stopLocation, which clears the queue, unregisters updates and cancels the timeout.
 */
package app.location

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Handler
import android.os.Looper

import androidx.core.content.ContextCompat

import appcontext.AppContextHolder
import app.net.Logger
import app.timeout.LocationTimeoutTask

import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.talrivex.client.intl.common.location.LatLng

import java.util.concurrent.CopyOnWriteArrayList

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Built on first access; init throws unless AppContextHolder.app is already set.
 */
object LocationHelper {
    val pendingCallbacks = CopyOnWriteArrayList<Continuation<LatLng>>()
    lateinit var fusedClient: FusedLocationProviderClient
    lateinit var availability: GoogleApiAvailability
    /**
     * Mutable cache, updated in place by LocationUpdateCallback and handed out as this same
     * instance; a zero coordinate counts as no cache.
     */
    val lastLocation = LatLng()
    lateinit var handler: Handler
    lateinit var timeoutTask: LocationTimeoutTask

    /**
     * Non-null while updates are registered, which keeps later callers from registering a second
     * time.
     */
    var locationCallback: LocationUpdateCallback? = null

    init {
        val context = AppContextHolder.app ?: throw RuntimeException("application use illegal, init() first")
        // 触发定位服务类的初始化
        LocationServices.API
        fusedClient = LocationServices.getFusedLocationProviderClient(context)
        availability = GoogleApiAvailability.getInstance()
        handler = Handler(Looper.getMainLooper())
        timeoutTask = LocationTimeoutTask.instance
    }

    @SuppressLint("MissingPermission")
    suspend fun requestLocation(useCache: Boolean): LatLng = suspendCoroutine { continuation ->
        Logger.instance.run {
            setTag("GLocationManager")
            log("开始定位 useCache：$useCache")
        }
        // Example: a cache of (0.0, 103.8) is ignored because one coordinate is zero, so the call
        // goes on to a fresh request.
        if (useCache && lastLocation.latitude != 0.0 && lastLocation.longitude != 0.0) {
            // 使用缓存且有缓存，则直接返回缓存
            Logger.instance.run {
                setTag("GLocationManager")
                log("返回缓存数据:$lastLocation")
            }
            continuation.resume(lastLocation)
            return@suspendCoroutine
        }

        val isGmsEnable = availability.isGooglePlayServicesAvailable(
            AppContextHolder.app ?: throw RuntimeException("application use illegal, init() first")
        )
        // 0 表示谷歌服务可用
        if (isGmsEnable == 0) {
            // True when fine permission is granted, otherwise true only when coarse permission is
            // granted.
            val isPermit = if (ContextCompat.checkSelfPermission(
                    AppContextHolder.app
                        ?: throw RuntimeException("application use illegal, init() first"),
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                ContextCompat.checkSelfPermission(
                    AppContextHolder.app ?: throw RuntimeException("application use illegal, init() first"),
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            } else {
                true
            }
            Logger.instance.run {
                setTag("GLocationManager")
                log("定位权限检查：$isPermit")
            }

            if (isPermit) {
                // Stays true if reading provider state throws, so the request still goes ahead.
                var isLocationSwitchOpen = true
                try {
                    val locationManager = (AppContextHolder.app
                        ?: throw RuntimeException("application use illegal, init() first"))
                        .getSystemService(Context.LOCATION_SERVICE) as LocationManager
                    val gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    val network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                    Logger.instance.run {
                        setTag("GLocationManager")
                        log("定位开关检查 gps:$gps network:$network")
                    }
                    isLocationSwitchOpen = (gps || network)
                } catch (_: Exception) {
                }

                if (isLocationSwitchOpen) {
                    // Running on the main looper puts the queue add and the locationCallback check
                    // in one order, so callers arriving while updates run just wait for the same
                    // fix.
                    handler.post {
                        pendingCallbacks.add(continuation)

                        if (locationCallback == null) {
                            // The timeout fires after 30 s unless stopLocation removes it first.
                            handler.postDelayed(timeoutTask, 30000)
                            locationCallback = LocationUpdateCallback()
                            // Interval 0 asks for updates as fast as they come; the first result
                            // ends the session.
                            val request = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 0L).build()
                            fusedClient.requestLocationUpdates(request, locationCallback!!, Looper.getMainLooper())
                        }
                    }
                    // Leaves the continuation unresumed here; LocationUpdateCallback resumes it
                    // later.
                    return@suspendCoroutine
                }
            }
        }

        // Denied permission or disabled providers skip the toast and fall through to the cached
        // value.
        if (isGmsEnable != 0) {
            handler.post(NotGmsToast)
            Logger.instance.run {
                setTag("GLocationManager")
                log("未安装谷歌服务")
            }
        }
        // 以上没有满足，都抛出原始缓存
        continuation.resume(lastLocation)
    }

    /**
     * Drops waiting continuations without resuming them, unregisters updates if any are
     * registered, and cancels the timeout.
     */
    fun stopLocation() {
        Logger.instance.run {
            setTag("GLocationManager")
            log("停止定位")
        }
        pendingCallbacks.clear()

        locationCallback?.let {
            fusedClient.removeLocationUpdates(it)
            locationCallback = null
        }

        handler.removeCallbacks(timeoutTask)
    }
}
