/*
 * Routes one shared click listener to a handler chosen by an integer kind, casting the stored
 * target to the page or dialog type that kind expects, then reports the click to the analytics
 * tracker.
 */
package app.listener

import android.content.Intent
import android.view.View
import app.config.PaymentNavigator
import app.dialog3.PayLahBindDialog
import app.torrovan.cardselect.AddCardCloseListener
import app.torrovan.cardselect.TorrovanAddCardDialog
import checkout.CheckoutResultCallback
import com.talrivex.client.intl.common.pay.PaymentMethod
import com.talrivex.client.intl.order.bean.ButtonType
import com.talrivex.client.intl.order.detail.rate.RateActivity
import com.talrivex.client.intl.order.view.OrderDetailButtonView
import com.talrivex.client.intl.pay.CheckoutClickListener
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
    override fun onClick(view: View) {
        // Target must match kind (0 RateActivity, 1 OrderDetailButtonView, 2
        // PaymentSelectActivity, 3 TorrovanAddCardDialog, 4 PayLahBindDialog, any other
        // ShareActivity); a mismatch throws ClassCastException.
        when (kind) {
            0 -> (target as RateActivity).selectLevel(2)
            2 -> CheckoutClickListener(target as PaymentSelectActivity).checkout()
            1 -> (target as OrderDetailButtonView).buttonClickListener?.invoke(ButtonType.CODE)
            3 -> AddCardCloseListener(target as TorrovanAddCardDialog).close()
            4 -> (target as PayLahBindDialog).dismiss()
            else -> (target as ShareActivity).finish()
        }
        // Runs only after the handler returns without throwing.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
