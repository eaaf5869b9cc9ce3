package app.nets

import com.quamera.nofsdk.request.StatusCallback
import app.net.Logger

/**
 * Failure reports false with an empty map; success reports true, passing the SDK result under
 * "setupToken" (it must be a String or the cast throws).
 */
class DeregistrationCallback(val callback:((Boolean, Map<String, Any?>) -> Unit)?): StatusCallback<String?, String?>{
    override fun failure(result: String?) {
        result as String
        Logger.setTag("NOF_SDK")
        Logger.info("Deregistration failure $result")
        callback?.invoke(false, mapOf())
    }

    override fun success(result: String?) {
        result as String
        Logger.setTag("NOF_SDK")
        Logger.info("Deregistration success")
        callback?.invoke(true, mapOf("setupToken" to result))
    }
}
