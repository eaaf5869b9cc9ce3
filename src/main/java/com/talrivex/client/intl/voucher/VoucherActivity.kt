/*
 * Screen listing the user's vouchers and reporting itself to Sensors analytics as "coffeeCredits".
 * initPage stores the launch source, sizes the status-bar spacer, wires the back and rule-tip
 * buttons, then starts the voucher fetch and observes its LiveData. The activity registers with
 * EventBus in onCreate and unregisters in onDestroy, so onVoucherEvent only receives purchase
 * results while the screen exists.
 */
package com.talrivex.client.intl.voucher

import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.talrivex.client.intl.common.PlatformI18nActivity
import com.talrivex.client.intl.voucher.bean.event.VoucherEvent
import com.talrivex.client.intl.voucher.databinding.ActivityVoucherBinding
import com.talrivex.client.intl.voucher.purchase.VoucherPurchaseFragment
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.analytics.SensorsTracker
import ui.click.SourceHolder
import ui.click.VoucherOrderFragment

class VoucherActivity :
    PlatformI18nActivity<ActivityVoucherBinding, VoucherModel>(),
    ScreenAutoTracker {
    var voucherHelper: VoucherOrderFragment? = null
    var purchaseFragment: VoucherPurchaseFragment? = null

    override fun initPage(savedInstanceState: Bundle?) {

        // A missing extra becomes an empty string, so SourceHolder never receives null.
        val source = intent.getStringExtra("source") ?: ""
        SourceHolder.sharedValue = source

        val params = binding.topStatusBar.layoutParams
        // Reads the platform's status_bar_height dimension so the top spacer matches the system
        // bar.
        params.height =
            Resources.getSystem().getDimensionPixelSize(
                Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android")
            )
        binding.ivTitleBarLeft.setOnClickListener { finish() }
        binding.ivVoucherAllTip.setOnClickListener(VoucherRuleClickListener(this))
        // The fetch is asynchronous; the observer added next still receives the result, since
        // LiveData delivers to observers registered before the value is set.
        viewModel.fetchVoucherList()
        viewModel.voucherResult.observe(this, VoucherListObserver(this))
    }

    override fun hasTitleBar(): Boolean {
        return false
    }

    override fun isLightMode(): Boolean {
        return true
    }

    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        val properties = JSONObject()
        properties.put("\$screen_name", screenUrl)
        properties.put("\$title", "Coffee Credits")
        return properties
    }

    override fun getScreenUrl(): String {
        return "coffeeCredits"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // EventBus throws if a subscriber registers twice, hence the check.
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
        // Set on every resume so the tracked page name follows the screen in front.
        SensorsTracker.pageName = screenUrl
    }


    /**
     * 券包购买回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVoucherEvent(event: VoucherEvent) {
        // buyType 1 closes the screen whatever the result. For any other buyType, success reloads
        // the list after 500 ms and failure closes the screen.
        if (event.buyType == 1) {
            finish()
        } else {
            if (event.purchaseResult) {
                // 券包购买成功重新获取券包列表
                viewModel.postShowLoading()
                // Looper.myLooper() is non-null here because ThreadMode.MAIN delivers the event on
                // the main thread.
                Handler(Looper.myLooper()!!).postDelayed({
                    viewModel.fetchVoucherList()
                }, 500)
            } else {
                finish()
            }
        }
    }
}
