package app.timeout

import app.location.LocationHelper
import app.net.Logger
import kotlin.coroutines.resume

/**
 * Posted by LocationHelper 30 s after it starts location updates: when no fix came in time, every
 * waiter gets the cached location (possibly 0,0) and the updates stop.
 */
class LocationTimeoutTask private constructor() : Runnable {
    override fun run() {
        Logger.instance.run {
            setTag("GLocationManager")
            log("定位超时，返回缓存:${LocationHelper.lastLocation}")
        }
        LocationHelper.pendingCallbacks.forEach { it.resume(LocationHelper.lastLocation) }
        LocationHelper.stopLocation()
    }

    companion object {
        val instance = LocationTimeoutTask()
    }
}
