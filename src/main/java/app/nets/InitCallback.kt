/*
 * Adapts the NOF SDK status callback to a Kotlin listener, logging each outcome under the NOF_SDK
 * tag before passing the result on.
 */
package app.nets

import com.quamera.nofsdk.request.StatusCallback
import app.net.Logger

class InitCallback(val listener: ((Boolean, String) -> Unit)?):StatusCallback<String?, String?>{
    override fun failure(p: String?) {
        val errMsg=p as String?
        Logger.instance.setTag("NOF_SDK")
        Logger.instance.info("initialize failure $errMsg")
        // A null failure message reaches the listener as an empty string.
        listener?.invoke(false,errMsg?:"")
    }

    override fun success(p: String?) {
        val message=p as String?
        Logger.instance.setTag("NOF_SDK")
        Logger.instance.info("initialize success $message")
        // Success always reports an empty message, whatever the SDK passed.
        listener?.invoke(true, "")
    }
}
