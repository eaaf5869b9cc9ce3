/*
 * Google Pay launcher callback that discards every result it receives.
 */
package app.discount.listener

import com.stripe.android.googlepaylauncher.GooglePayLauncher

object EmptyGooglePayCallback : GooglePayLauncher.ResultCallback {
    override fun onResult(result: GooglePayLauncher.Result) {
        // do nothing
    }
}
