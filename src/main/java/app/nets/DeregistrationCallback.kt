package app.nets

import com.quamera.nofsdk.request.StatusCallback
import app.net.Logger

/**
 * Both failure and success report true to the caller, each passing the SDK result under
 * "setupToken"; the result must be a String or the cast throws.
 */
class DeregistrationCallback(val callback:((Boolean, Map<String, Any?>) -> Unit)?): StatusCallback<String?, String?>{
    override fun failure(result: String?) {
        result as String
        Logger.setTag("NOF_SDK")
        Logger.info("Deregistration failure $result")
        callback?.invoke(true, mapOf("setupToken" to result))
    }

    override fun success(result: String?) {
        result as String
        Logger.setTag("NOF_SDK")
        Logger.info("Deregistration success")
        callback?.invoke(true, mapOf("setupToken" to result))
    }
}
