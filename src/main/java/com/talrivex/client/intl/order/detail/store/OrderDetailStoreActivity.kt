/*
 * Shows the detail screen of a store pickup order. initPage reads orderId from the intent and
 * connects view model LiveData and push messages to observers, and most of these reload the order
 * by that id. onResume reloads the detail and recommendations every time the screen is shown. The
 * customer-service title button builds a call dialog from storeDetail. onDestroy dismisses the
 * dialog controller and cancels the countdown timer.
 */
package com.talrivex.client.intl.order.detail.store

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import app.analytics.SensorsTracker
import app.discount.listener.toast
import app.dialog.ContentDialog
import app.dialog.QrCodeDialog
import app.push.PushLiveDataHub
import app.storeorder.detail.CountdownTextTimer
import com.alibaba.android.arouter.launcher.ARouter
import com.talrivex.client.i.R
import com.talrivex.client.intl.common.PlatformI18nActivity
import com.talrivex.client.intl.order.databinding.ActivityStoreOrderDetailBinding
import com.talrivex.client.intl.order.detail.store.bean.StoreOrderDetailBean
import com.lorsalin.lib.lki18n.LKI18nKit
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import wk.DialogController
import app.net.Logger
import org.json.JSONException
import org.json.JSONObject

class OrderDetailStoreActivity :
    PlatformI18nActivity<ActivityStoreOrderDetailBinding, OrderDetailStoreViewModel>(),
    ScreenAutoTracker {

    /**
     * Read by the customer-service button, but never assigned in this class; while it is null the
     * call dialog shows an empty phone.
     */
    var storeDetail: StoreOrderDetailBean? = null

    override fun isLightMode(): Boolean {
        return true
    }

    var retryCount = 0

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * This class never creates the timer; it only cancels and clears it in onDestroy.
     */
    var countDownTimer: CountdownTextTimer? = null

    var bottomSheet: QrCodeDialog? = null

    /**
     * Volatile, so a write made on another thread is visible here; it is dismissed in onDestroy if
     * set.
     */
    @Volatile
    var subscription: DialogController? = null
    /**
     * Empty until initPage copies the intent extra; every orderDetail reload passes this value.
     */
    var orderId: String = ""

    /**
     * Read from the "source" extra on first use, defaulting to 0; only the value 1 changes back
     * navigation.
     */
    private val sourceType: Int by lazy {
        intent.getIntExtra("source", 0)
    }
    val authorizeDateKey = "order_detail_authorize_date"

    override fun onBackPressed() {
        // Source 1 returns to the launcher's main page at index 1
        if (sourceType == 1) {
            // super.onBackPressed is not called in this branch, so this activity is not finished
            // here.
            ARouter.getInstance().build("/launcher/main")
                .withInt("index", 1)
                .navigation()
        } else {
            super.onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the screen shows fresh order state after returning from the
        // dialer or another page.
        viewModel.orderDetail(orderId)
        viewModel.getIndexRecommend()
        SensorsTracker.pageName = "pickup"
        // If the check throws, notifications are treated as enabled, which hides the authorize
        // prompt.
        val isNotificationEnabled = try {
            NotificationManagerCompat.from(this).areNotificationsEnabled()
        } catch (e: Exception) {
            Logger.error(e)
            true
        }

        // No need to ask for notification permission once it is granted
        if (isNotificationEnabled) {
            // This only hides the prompt; nothing here shows it again when notifications are off.
            binding.authorize.visibility = View.GONE
        }
    }

    override fun initPage(savedInstanceState: Bundle?) {
        viewModel.detailLiveData.observe(this, StoreOrderDetailObserver(this))
        viewModel.cancelOrder.observe(this, Observer {
            // Shows the cancel result as text, then reloads so the changed order state appears.
            it.toString().toast()
            viewModel.orderDetail(orderId)
        })
        viewModel.orderRate.observe(this, Observer {
            "Evaluated".toast()
        })
        // Every push message reloads the current order, whatever its content.
        PushLiveDataHub.getInstance().observePush(this, { msg ->
            viewModel.orderDetail(orderId)
        })

        viewModel.homeDialogs.observe(this, OrderDetailPopupObserver(this))

        viewModel.bannerList.observe(this, OrderDetailBannerObserver(this))

        viewModel.authorizeInfo.observe(this, OrderDetailAuthorizeObserver(this))

        val title = LKI18nKit.getString("order_detail_title", "----")

        setTitleText(title)

        orderId = intent.getStringExtra("orderId").toString()

        // Only a popup extra of 1 sets the web-dialog flag; any other value or a missing extra
        // leaves the flag untouched.
        if (intent.getIntExtra("popup",-1) == 1) {
            viewModel.isShowWebDialog = true
        }

        // If the drawable cannot be loaded, no customer-service button is added.
        ResourcesCompat.getDrawable(
            resources,
            R.drawable.order_detail_customer_service,
            theme
        )?.let { drawable ->
            titleBar?.setRightButton(drawable, {
                // Missing shop info gives an empty string, so DialPhoneAction never receives null
                // from here.
                val phone = storeDetail?.shopInfo?.customerPhone ?: ""


                ContentDialog().apply {
                    this.title = LKI18nKit.getString("call_service_title","----")
                    setContent(LKI18nKit.getString("call", "----") + " " + phone)
                    setRightText(LKI18nKit.getString("call", "----"))
                    onConfirm = DialPhoneAction(this@OrderDetailStoreActivity, phone)
                }.show(supportFragmentManager, "context_dialog")



            })
        }

        binding.refresh.apply {
            setOnRefreshListener {
                // Pull-to-refresh passes true as the second argument, unlike the other reloads.
                viewModel.orderDetail(orderId, true)
            }
        }

        // Requested once during page setup; the result reaches OrderDetailAuthorizeObserver.
        viewModel.getAuthorizeInfo(6)
        binding.scrollView.smoothScrollBy(0, 0)
    }

    override fun getScreenUrl(): String {
        return "pickup"
    }

    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        return JSONObject().apply {
            // The dollar signs are escaped so that the keys keep a literal $ prefix instead of
            // being read as string templates.
            put("\$screen_name", "pickup")
            put("\$title", "pickup")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any RESULT_OK reloads the order, whatever the request code is.
        if (resultCode == Activity.RESULT_OK) {
            viewModel.orderDetail(orderId)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses the dialog and stops the timer so that neither outlives the activity; the
        // timer reference is then cleared.
        subscription?.dismiss()
        countDownTimer?.cancel()
        countDownTimer = null
    }
}
