/*
 * Relays the outcome of the payByCode debit to the caller, logging each outcome under NOF_SDK with
 * a "U9" marker. Failure shows a toast unless the result is "9992" and reports false with an empty
 * map. Success reports true with the result as "payToken".
 */
package app.nets

import app.discount.listener.globalToast
import com.quamera.nofsdk.request.StatusCallback
import app.net.Logger

class U9DebitCallback(val callback:(Boolean, Map<String, Any>)-> Unit): StatusCallback<String?, String?> {
    override fun failure(result: String?) {
        result as String?
        Logger.setTag("NOF_SDK")
        Logger.info("debit U9 failure $result")

        // no toast for result code 9992
        if("9992" != result){
            "debit U9 failure $result".globalToast()
        }
        callback(false, mapOf());
    }

    override fun success(result: String?) {
        result as String
        Logger.setTag("NOF_SDK")
        Logger.info("debit U9 success")
        callback(true, mapOf("payToken" to result));
    }
}
