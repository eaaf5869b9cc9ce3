package app.listener

import android.content.Intent
import android.view.View
import app.config.PaymentNavigator
import app.dialog3.PayLahBindDialog
import app.torrovan.cardselect.TorrovanAddCardDialog
import checkout.CheckoutResultCallback
import com.talrivex.client.intl.common.pay.PaymentMethod
import com.talrivex.client.intl.order.bean.ButtonType
import com.talrivex.client.intl.order.detail.rate.RateActivity
import com.talrivex.client.intl.order.view.OrderDetailButtonView
import com.talrivex.client.intl.pay.PaymentSelectActivity
import com.talrivex.client.intl.pay.PaymentSelectModel
import com.talrivex.client.intl.share.ShareActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 按 kind 分发各页面的点击事件，target 为对应的页面或弹窗
 */
class ViewClickDispatcher(private val target: Any, private val kind: Int) :
    View.OnClickListener {
    /**
     * kind picks the page this listener was built for; target must be of the matching type or the
     * cast throws ClassCastException.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> (target as RateActivity).selectRateType(2)
            2 -> {
                val activity = target as PaymentSelectActivity
                // Only page type 2 starts checkout; other page types ignore the click apart from
                // the tracking call.
                if (activity.pageType == 2) {
                    val previousCallback = PaymentNavigator.callback
                    // A missing "orderId" extra throws here, before the navigator callback is
                    // replaced.
                    val orderId = activity.intent.getStringExtra("orderId")!!
                    val orderType = activity.intent.getStringExtra("orderCategory") ?: "1"
                    val paymentMethod =
                        (activity.viewModel as PaymentSelectModel).checkedPayment.value as PaymentMethod?
                    val amount = activity.intent.getDoubleExtra("amount", 0.0)
                    // The current callback is wrapped rather than dropped, so the checkout result
                    // can still reach whoever was registered before.
                    PaymentNavigator.callback = CheckoutResultCallback(previousCallback, activity)
                    val postcard = ARouter.getInstance().build("/payment/checkout")
                    postcard.extras.putString("orderId", orderId)
                    postcard.extras.putString("orderType", orderType)
                    postcard.extras.putSerializable("paymentMethod", paymentMethod)
                    postcard.extras.putDouble("amount", amount)
                    // The checkout page opens with FLAG_ACTIVITY_NEW_TASK.
                    postcard.withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    postcard.navigation()
                }
            }
            1 -> (target as OrderDetailButtonView).onButtonClick?.invoke(ButtonType.CODE)
            3 -> {
                val dialog = target as TorrovanAddCardDialog
                // The dialog only closes in content state 0; in other states the click does
                // nothing beyond tracking.
                if (dialog.contentLayout.currentState == 0) {
                    dialog.dismiss()
                    dialog.onClose?.invoke()
                }
            }
            4 -> (target as PayLahBindDialog).dismiss()
            else -> (target as ShareActivity).finish()
        }
        // Runs after every branch, so each click is tracked whichever kind handled it.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
