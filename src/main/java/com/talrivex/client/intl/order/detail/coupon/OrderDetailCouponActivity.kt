/*
 * Shows the detail page of a coupon order. It reads the order id and a popup flag from the
 * launching intent, and it ties the bottom buttons to cancel, pay and invoice actions. The view
 * model's detail, cancel and popup LiveData are handed to separate observer objects that receive
 * this activity, and push messages are observed the same way. The detail is fetched again on every
 * resume. A popup flag of "1" turns on a one-shot buy popup in the view model and sends back
 * presses to the home route.
 */
package com.talrivex.client.intl.order.detail.coupon

import android.os.Bundle
import com.talrivex.client.intl.common.PlatformI18nActivity
import com.talrivex.client.intl.order.bean.ButtonType
import com.talrivex.client.intl.order.databinding.ActivityCouponOrderDetailBinding
import com.lorsalin.lib.lki18n.LKI18nKit
import app.dialog.ContentDialog
import miniapp.AccountRequest
import app.config.PaymentNavigator
import app.push.PushLiveDataHub
import com.alibaba.android.arouter.launcher.ARouter
import app.order.coupon.CouponCountdownTimer

class OrderDetailCouponActivity : PlatformI18nActivity<ActivityCouponOrderDetailBinding, OrderDetailCouponViewModel>() {
    companion object {
        const val DEFAULT_CODE = 0
    }

    var orderDetail: CouponOrderDetailBean? = null

    /**
     * Filled from the intent in initPage and used for every detail, cancel and payment request.
     */
    var orderId = ""

    var popupFlag = "0"

    /**
     * Cancelled and cleared in onDestroy so no tick outlives the page.
     */
    var countDownTimer: CouponCountdownTimer? = null

    override fun isLightMode(): Boolean {
        return true
    }

    override fun initPage(bundle: Bundle?) {
        setTitleText(LKI18nKit.getString("order_purchase_detail_title", "----"))
        // A missing extra becomes the text "null" here, not an empty string, because toString is
        // called on a nullable value.
        orderId = (intent.getStringExtra("orderId") as String?).toString()
        popupFlag = (intent.getStringExtra("popup") as String?).toString()
        // Must be set before the first detailData call in onResume, because the detail callback
        // reads this flag to decide on the buy popup.
        if (popupFlag == "1") {
            viewModel.isShowWebDialog = true
        }
        binding.moreButton.setButtonClickListener { type ->
            when (type) {
                ButtonType.CANCEL -> {
                    val content = LKI18nKit.getString("order_cancel_tips", "----")
                    val dialog = ContentDialog()
                    dialog.setContent(content)
                    // The cancel request is sent only after the user confirms in the dialog.
                    dialog.onConfirm = { viewModel.cancelOrder(orderId) }
                    dialog.show(supportFragmentManager, "order_cancel_tips")
                }
                ButtonType.PAY -> {
                    // The amount is null when no detail has loaded yet.
                    PaymentNavigator.openPayment(orderId, "2", viewModel.detailData.value?.payableMoney?.toDouble())
                }
                ButtonType.INVOICE -> {
                    val bundle = Bundle()
                    bundle.putInt("categoryType", 2)
                    // orderType is null when orderDetail has not been assigned.
                    bundle.putString("orderType", orderDetail?.orderType)
                    AccountRequest.openReactPage("invoice", "LKIInvoicingByStoreOrder", bundle, null, this)
                }
                else -> {}
            }
        }

        binding.refresh.setOnRefreshListener(CouponOrderRefreshListener(this))

        viewModel.apply {
            detailData.observe(this@OrderDetailCouponActivity, CouponOrderDetailObserver(this@OrderDetailCouponActivity))
            cancelOrder.observe(this@OrderDetailCouponActivity, CouponOrderCancelObserver(this@OrderDetailCouponActivity))
            homeDialogs.observe(this@OrderDetailCouponActivity, CouponOrderPopupObserver(this@OrderDetailCouponActivity))
        }
        PushLiveDataHub.getInstance().observePush(this, CouponOrderPushObserver(this))
    }

    override fun onBackPressed() {
        if (popupFlag == "1") {
            // Pages opened from a popup go to home instead of back through the stack.
            ARouter.getInstance().build("/main/home").navigation()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
        countDownTimer = null
    }

    override fun onResume() {
        super.onResume()
        // Reloads on each resume, with the loading indicator on by default, so changes made on the
        // payment or invoice pages appear on return.
        viewModel.detailData(orderId)
    }
}
