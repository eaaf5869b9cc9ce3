package payment

import app.config.PaymentNavigator

/**
 * Holds the result callback of the order being paid: the checkout page stores it before it opens
 * payment, so the payment pages report to the current order's callback. It is the navigator's
 * callback, which PayActivity reports its result to.
 */
object PaymentHelper {
    @JvmStatic
    var callback: ((Boolean) -> Unit)?
        get() = PaymentNavigator.onSelectCallback
        set(value) {
            PaymentNavigator.onSelectCallback = value
        }
}
