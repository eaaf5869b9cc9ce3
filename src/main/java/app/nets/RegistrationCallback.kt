/*
 * Adapts the NOF SDK registration callback to a listener. It logs each result and passes either
 * the setup token or the error message in a one-entry map.
 */
package app.nets

import app.discount.listener.toast
import com.quamera.nofsdk.request.StatusCallback
import app.net.Logger

class RegistrationCallback(val listener:((Boolean,Map<String,Any?>)->Unit)?):StatusCallback<String?, String?> {
    override fun failure(p: String?) {
        val errMsg=p as String?
        Logger.instance.setTag("NOF_SDK")
        Logger.instance.info("Registration failure $errMsg")
        listener?.invoke(false,mapOf("errMsg" to errMsg))
        // Every failure whose message is not "9992" also shows a toast, after the listener has
        // been told.
        if("9992"!=errMsg){
            "Registration failure $errMsg".toast()
        }
    }

    override fun success(p: String?) {
        val setupToken=p as String?
        Logger.instance.setTag("NOF_SDK")
        Logger.instance.info("Registration success $setupToken")
        listener?.invoke(true,mapOf("setupToken" to setupToken))
    }
}
