/*
 * Passes the result to the optional callback, then finishes the payment selection activity whether
 * or not a callback was given.
 */
package app.discount.listener

import com.talrivex.client.intl.pay.PaymentSelectActivity

class ActivityFinishCallback(
    private val callback: ((Boolean)->Unit)?,
    private val activity: PaymentSelectActivity
) : Function1<Boolean, Unit> {
    override fun invoke(result: Boolean) {
        callback?.invoke(result)
        activity.finish()
    }
}
