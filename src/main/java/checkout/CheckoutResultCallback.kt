package checkout

import android.app.Activity

/**
 * The payment result of a checkout started on a selection page: hands the result on to the
 * callback registered before the checkout and, once paid, closes the selection page; after a
 * failed payment the page stays for another method.
 */
class CheckoutResultCallback(
    private val previousCallback: ((Boolean) -> Unit)?,
    private val activity: Activity
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        previousCallback?.invoke(success)
        if (success) {
            activity.finish()
        }
    }
}
