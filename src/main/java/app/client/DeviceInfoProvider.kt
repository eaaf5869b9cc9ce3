package app.client

import android.os.Build
import app.net.CommonParams

/**
 * The params every request carries inside its encrypted "q": the client id the signature names and
 * the device's platform, system and model.
 */
class DeviceInfoProvider(val cid: String) : CommonParams {
    override val params: Map<String, Any>
        get() = mapOf(
            "cid" to cid,
            "platform" to "2",
            "systemVersion" to (Build.VERSION.RELEASE ?: ""),
            "deviceBrand" to (Build.BRAND ?: ""),
            "deviceModel" to (Build.MODEL ?: "")
        )

    override val extraParams: Map<String, Any> = emptyMap()
}
