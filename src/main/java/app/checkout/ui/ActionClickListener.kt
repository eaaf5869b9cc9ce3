/*
 * Routes one view click to a handler chosen by an integer kind, casting the stored target to the
 * type that handler expects. Kinds 0 to 3 wrap the target in a new listener and forward the click
 * to it. Any other kind treats the target as a click lambda, runs it, and then reports the click
 * to Sensors auto-tracking.
 */
package app.checkout.ui

import android.view.View
import app.analytics.SensorsTracker
import com.alibaba.android.arouter.launcher.ARouter
import app.home.NewcomerProductClickListener
import com.talrivex.client.intl.home.objs.HomeUserZoneObj
import com.talrivex.client.intl.login.InfoCompleteActivity
import com.talrivex.client.intl.login.objs.LoginType
import com.talrivex.client.intl.voucher.result.VoucherResultActivity
import com.talrivex.client.intl.voucher.result.VoucherRetryClickListener
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import kotlin.text.Regex
import com.lorsalin.lib.lki18n.LKI18nKit
import com.talrivex.client.intl.login.InfoSubmitClickListener

/**
 * Both fields are fixed at construction. A target whose type does not match its kind fails with
 * ClassCastException when the click arrives, not when the listener is built.
 */
class ActionClickListener(val target: Any, val kind: Int) : android.view.View.OnClickListener {
    override fun onClick(view: android.view.View?) {
        when (kind) {
            0 -> {
                AuthorizeCloseClickListener(target as AuthorizeDialog).onClick(view)
            }

            1 -> NewcomerProductClickListener(target as HomeUserZoneObj.SimpleProduct).onClick(view)

            2 -> {
                // The view is force-unwrapped here, so a null view throws NullPointerException for
                // this kind only.
                InfoSubmitClickListener(target as InfoCompleteActivity).onClick(view!!)
            }

            3 -> VoucherRetryClickListener(target as VoucherResultActivity).onClick(view)

            else -> {
                @Suppress("UNCHECKED_CAST")
                val target = target as (android.view.View?) -> kotlin.Unit
                onCustomClick(target, view)
            }
        }
    }

    private fun onCustomClick(listener: (View?) -> Unit, view: View?) {
        listener.invoke(
            view
        )
        // Tracking runs after the lambda returns, so an exception thrown by the lambda skips it.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
