/*
 * Handles an unbind-related click according to type. Type 0 forwards to
 * PaymentUnbindClickListener, and 1 ends a countdown and may launch PayLah. Other values call the
 * discount item's cancel callback. target and param are cast according to type, so a mismatched
 * pair throws ClassCastException.
 */
package app.discount.listener

import android.os.CountDownTimer
import android.view.View
import app.dialog2.PlatformAlertDialogBuilder
import app.dialog3.PayLahHelper
import com.talrivex.client.intl.common.pay.PaymentMethod
import com.talrivex.client.intl.pay.PaymentSelectActivity
import com.talrivex.client.intl.pay.PaymentUnbindClickListener
import com.talrivex.client.intl.pay.strategy.impl.paylah.PayLahBindTipActivity
import com.talrivex.client.intl.preview.bean.DiscountInfoBean
import com.talrivex.client.intl.preview.view.adjust.OrderPreviewAdjustDiscountItem
import app.dialog2.PlatformAlertDialog
import com.lorsalin.lib.lki18n.LKI18nKit
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class UnbindClickHandler(private val type: Int, private val target: Any?, private val param: Any?) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> PaymentUnbindClickListener(target as PaymentSelectActivity, param as PaymentMethod).onClick(v)

            1 -> {
                val countDownTimer = target as CountDownTimer
                val activity = param as PayLahBindTipActivity
                // cancel stops further ticks, and onFinish is then called directly so its
                // end-of-countdown work runs now instead of waiting.
                countDownTimer.cancel()
                countDownTimer.onFinish()
                // Launches only while the activity is resumed, so a click on a paused activity
                // still finishes the timer but opens nothing.
                if (activity.isResumed) PayLahHelper.launchDbsPaylah(activity)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)

            }

            else -> {
                val item = target as OrderPreviewAdjustDiscountItem
                val data = param as DiscountInfoBean
                // Calls the cancel callback only if one is set; tracking runs either way.
                item.onCancelDiscountClickListener?.invoke(item, data)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }

        }

    }
}
