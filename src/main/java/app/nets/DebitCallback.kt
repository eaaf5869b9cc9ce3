/*
 * Wraps the SDK status callback for a prePay debit in a Kotlin lambda; both outcomes are logged
 * under NOF_SDK, and the result is passed to the lambda as a boolean plus a map.
 */
package app.nets

import app.discount.listener.globalToast
import com.quamera.nofsdk.request.StatusCallback
import app.net.Logger

class DebitCallback(val callback:(Boolean, Map<String, Any>)-> Unit): StatusCallback<String?, String?> {
    override fun failure(result: String?) {
        result as String?
        Logger.setTag("NOF_SDK")
        Logger.info("debit failure $result")

        // no toast for result code 9992
        if("9992" != result){
          "debit failure $result".globalToast()
        }
        callback(false, mapOf());
    }

    override fun success(result: String?) {
        // A null success result makes this cast throw before the lambda is called.
        result as String
        Logger.setTag("NOF_SDK")
        Logger.info("debit success")
        callback(true, mapOf("payToken" to result));
    }
}
