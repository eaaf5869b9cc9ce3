package app.home.relay

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.talrivex.client.intl.home.OrderTipsBean

/** A click on the home tab's order-status tip opens that order's detail page. */
class OrderTipClickListener(private val t: OrderTipsBean) : View.OnClickListener {
    override fun onClick(v: View) {
        onCancel(t, v)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    private fun onCancel(t: OrderTipsBean, v: View) {
        // No order id means no navigation.
        t.orderId?.run {
            val postcard = ARouter.getInstance().build("/order/detail")
            postcard.extras.putString("orderId", this)
            postcard.navigation()
        }
    }
}
