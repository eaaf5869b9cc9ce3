/*
 * Listens for single taps on the payment web view. Only for channel-17 payment methods does it
 * read the web view's hit test and check a link's target against the base64 PNG prefix. Every tap
 * ends with the default result.
 */
package com.talrivex.client.intl.pay.web

import android.view.GestureDetector
import android.view.MotionEvent
import android.webkit.WebView
import app.config.PaymentChannelMatcher

class WebTapListener(
    private val activity: CommonWebPayActivity
) : GestureDetector.SimpleOnGestureListener() {

    override fun onSingleTapUp(e: MotionEvent?): Boolean {
        if (!PaymentChannelMatcher.isChannel17(activity.paymentMethod)) {
            return super.onSingleTapUp(e)
        }
        // Errors from the binding or the web view are swallowed, so a tap always falls through to
        // the default result.
        try {
            val hitTestResult = activity.webFragment.binding.lkwebview.hitTestResult
            // For a link hit, extra holds the link's target URL.
            if (hitTestResult.type == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
                val extra: String? = hitTestResult.extra
                if (extra != null) {
                    val prefix = "data: image/png;base64,"
                    // the result of this check is not used
                    extra.startsWith(prefix)
                }
            }
        } catch (e: Exception) {
        }
        return super.onSingleTapUp(e)
    }

    override fun onSingleTapConfirmed(e: MotionEvent?): Boolean {
        return super.onSingleTapConfirmed(e)
    }

}
