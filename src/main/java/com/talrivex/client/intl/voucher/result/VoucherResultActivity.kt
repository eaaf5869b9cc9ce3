/*
 * Shows the voucher purchase result for the order id passed in the launching intent. The model is
 * queried again on each resume, and VoucherResultObserver renders whatever the result LiveData
 * holds. On back, it posts a VoucherEvent carrying the success flag and buy type, and opens the
 * order coupon detail page unless the status is 1. While registered on EventBus, any VoucherEvent
 * makes it finish, including one it posts itself.
 */
package com.talrivex.client.intl.voucher.result

import android.os.Bundle
import com.talrivex.client.intl.common.PlatformI18nActivity
import com.talrivex.client.intl.voucher.bean.event.VoucherEvent
import com.talrivex.client.intl.voucher.databinding.ActivityVoucherResultBinding
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject
import com.alibaba.android.arouter.launcher.ARouter
import app.analytics.SensorsTracker
import ui.click.SourceHolder

class VoucherResultActivity() :
    PlatformI18nActivity<ActivityVoucherResultBinding, VoucherResultModel>(),
    ScreenAutoTracker {

    @JvmField
    var mOrderId: String? = null

    companion object {
        const val DEFAULT_CODE = 0
    }

    override fun onBackPressed() {
        super.onBackPressed()
        publishPurchaseResult()
        //成功,默认就退出了,失败的情况下会跳到订单券详情页
        if (viewModel.result.value?.status != 1) {
            val request = ARouter.getInstance().build("/order/coupon/detail")
            request.extras.putString("orderId", mOrderId)
            request.navigation()
        }
    }

    fun publishPurchaseResult() {
        val voucherEvent = VoucherEvent()
        // buyType keeps the VoucherEvent default unless the shared source value is exactly "gift",
        // which sets it to 1.
        if (SourceHolder.sharedValue == "gift") {
            voucherEvent.buyType = 1
        }
        // With no result loaded yet, this evaluates to false.
        voucherEvent.purchaseResult = viewModel.result.value?.status == 1
        EventBus.getDefault().post(voucherEvent)
    }

    override fun getScreenUrl(): String {
        return "griftcard_purchasesucceeded"
    }

    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        val properties = JSONObject()
        properties.put("\$screen_name", "griftcard_purchasesucceeded")
        properties.put("title", "griftcard_purchasesucceeded")
        return properties
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // EventBus throws when an already registered subscriber registers again, so the check
        // keeps a repeated onCreate from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // This reads the mOrderId set in initPage, and the !! throws if the intent carried no
        // orderId extra.
        viewModel.fetchPurchaseVoucherResult(mOrderId!!)
        SensorsTracker.pageName = "griftcard_purchasesucceeded"
    }

    @Suppress("UNUSED_PARAMETER")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVoucherEvent(event: VoucherEvent) {
        finish()
    }

    override fun initPage(savedInstanceState: Bundle?) {
        mOrderId = intent.getStringExtra("orderId")
        // The observer is tied to this activity's lifecycle, so it only receives updates while the
        // activity is active.
        viewModel.result.observe(this, VoucherResultObserver(this))
    }

    override fun isLightMode(): Boolean {
        return true
    }
}
