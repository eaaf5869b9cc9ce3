/*
 * Handles the pay button on the member checkout screen. Each click sends an analytics view-click
 * event, asks the checkout view model to create a voucher order for the held order id and voucher
 * list, and then records the click with the auto-track helper.
 */
package app.voucher.checkout

import app.analytics.SensorsTracker
import android.view.View
import com.talrivex.client.intl.voucher.member.MemberCheckoutActivity
import com.talrivex.client.intl.voucher.member.MemberCheckoutViewModel
import com.talrivex.client.intl.voucher.purchase.bean.PurchaseVoucherBean
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class PayButtonClickListener(
    private val activity: MemberCheckoutActivity,
    private val orderId: String?,
    private val voucherList: ArrayList<PurchaseVoucherBean>,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        //神策埋点
        view?.let {
            // This event is sent only when a view is passed in, but the order is created even when
            // the view is null.
            SensorsTracker.sendViewClick(
                it,
                "membership_checkout",
                "button",
                "membershipCheckout_ck_pay",
                "虚拟商品确认订单页_点击去支付"
            )
        }
        (activity.viewModel as MemberCheckoutViewModel).createVoucherOrder(orderId, voucherList)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
