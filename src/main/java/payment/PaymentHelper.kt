package payment

/**
 * Holds the result callback of the order being paid: the checkout page stores it before it opens
 * payment, so the payment pages report to the current order's callback.
 */
object PaymentHelper {
    @JvmStatic
    var callback: ((Boolean) -> Unit)? = null
}
