package app.analytics

import android.content.Context
import app.base.ContextParams
import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject
import push.api.PushApi

/**
 * The tracking plug-in that TrackingServiceLocator finds (META-INF/services/push.api.PushApi): each
 * call goes to the SensorsData SDK, which register starts with the start-up's server URL.
 */
class SensorsTrackAbility : PushApi {

    override fun getName() = "sensors"

    override fun isEnabled(): Boolean = true

    override fun register(params: ContextParams) {
        val options = SAConfigOptions(params.params?.get("serverUrl") as String?)
            .enableLog(params.params?.get("enableLog") as Boolean? ?: false)
        SensorsDataAPI.startWithConfigOptions(params.context as Context, options)
    }

    override fun login(userId: String, extra: JSONObject?) = SensorsDataAPI.sharedInstance().login(userId, extra)

    override fun loginWithKey(publicKey: String, secretKey: String, extra: JSONObject?) =
        SensorsDataAPI.sharedInstance().loginWithKey(publicKey, secretKey, extra)

    override fun logout() = SensorsDataAPI.sharedInstance().logout()

    /** A new anonymous id, so the next user's events are not joined to the last one's. */
    override fun clearSession() = SensorsDataAPI.sharedInstance().resetAnonymousId()

    override fun setUserProperties(properties: JSONObject) = SensorsDataAPI.sharedInstance().profileSet(properties)

    override fun setGPSLocation(lat: Double, lng: Double) = SensorsDataAPI.sharedInstance().setGPSLocation(lat, lng)

    override fun track(eventName: String, properties: JSONObject?) = SensorsDataAPI.sharedInstance().track(eventName, properties)
}
