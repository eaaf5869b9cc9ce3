/*
 * Shared cancel-button listener that picks an action from the type code given at construction,
 * then casts target to the type that branch expects. The payment, rating, authorization and share
 * codes each close or back out of their own screen. Any other code falls through to the
 * registration web view's back action. Every branch except payment records the click for
 * auto-tracking.
 */
package com.garrovo.pgw.sdk.android.ui

import android.app.Activity
import android.view.View
import com.talrivex.client.intl.order.detail.rate.RateActivity
import com.talrivex.client.intl.share.ShareActivity
import com.quamera.nofsdk.request.NofRegistrationWebViewActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class CancelClickListener(
    private val target: Any,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            // The payment branch delegates the whole click to PaymentUIActivity.forwardCancel, with no
            // auto-track call here.
            TYPE_PAYEMN_CANCEL -> PaymentUIActivity.forwardCancel(target as PaymentUIActivity, v)
            TYPE_RATING_CANCEL -> {
                // The caller receives RESULT_OK before the rating screen finishes.
                val activity = target as RateActivity
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            // For this code, target must be a no-argument function, and invoking it carries out
            // the authorization cancel.
            TYPE_AUTHORIAZE_CANCEL -> {
                (target as () -> Unit).invoke()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            TYPE_SHARE_CANCEL -> {
                (target as ShareActivity).finish()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            else -> {
                (target as NofRegistrationWebViewActivity).onBackPressed()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }

    companion object {
        /**
         * onClick matches these codes by value, and a target whose class does not fit its code
         * throws ClassCastException.
         */
        const val TYPE_PAYEMN_CANCEL = 0
        const val TYPE_RATING_CANCEL = 1
        const val TYPE_AUTHORIAZE_CANCEL = 2
        const val TYPE_SHARE_CANCEL = 3
    }

}
