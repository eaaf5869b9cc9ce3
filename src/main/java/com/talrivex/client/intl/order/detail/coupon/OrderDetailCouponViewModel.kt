/*
 * Loads a coupon order's detail, cancels the order and fetches buy-popup data, and exposes each
 * result as read-only LiveData. A successful detail load with status 90 while isShowWebDialog is
 * set clears the flag and, 500 ms later, runs buyPop with the order's couponId.
 */
package com.talrivex.client.intl.order.detail.coupon

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import checkout.state.CheckoutStore
import com.talrivex.client.platform.PlatformViewModel
import app.dialog2.RequestHelper
import app.risk.RiskHelper

class OrderDetailCouponViewModel : PlatformViewModel() {
    private val _detailData = MutableLiveData<CouponOrderDetailBean>()
    val detailData: LiveData<CouponOrderDetailBean> = _detailData

    private val _cancelOrder = MutableLiveData<Boolean>()
    val cancelOrder: LiveData<Boolean> = _cancelOrder

    private val _homeDialogs = MutableLiveData<Map<String, Any>>()

    val homeDialogs: LiveData<Map<String, Any>> = _homeDialogs

    /**
     * Written by the activity and read in the request callback. Clearing it before scheduling
     * means at most one popup query per time it is set.
     */
    @Volatile
    var isShowWebDialog = false

    // 查询购买弹框
    fun buyPop(orderId: String) {
        // 门店信息当前未参与请求
        CheckoutStore.instance.isConfirmed
        CheckoutStore.instance.shop?.deptId
        // Only the order id is sent with this request.
        val params = mutableMapOf<String, Any>("id" to orderId)
        RequestHelper.launchRequest(this, { RiskHelper.getApi().getBuyPop(params) }, { result ->
            val link = result["popupLinkUrl"]
            var url = ""
            // Example: "p" becomes "p?positionCode=8", and "p?a=1" becomes "p?a=1&positionCode=8".
            // A missing or non-string link is stored as "".
            if (link is String) {
                url = if (link.contains("?")) link else "$link?"
                url = if (url.contains("=")) "$url&" else url
                url += "positionCode=8"
            }
            result["popupLinkUrl"] = url
            _homeDialogs.postValue(result)
        }, { _, _, _ -> false }, false)
    }

    fun cancelOrder(orderId: String) {
        RiskHelper.sendIdRequest(this, 2, orderId) {
            if (it.toBoolean()) {
                // Nothing is posted unless the reply reads as true.
                _cancelOrder.postValue(true)
            }
        }
    }

    fun detailData(orderId: String, loading: Boolean = true) {
        RequestHelper.launchRequest(this, {
            // The device info map gets the order id added under "id" before the call.
            val params = RiskHelper.collectDeviceInfo().also { it["id"] = orderId }
            RiskHelper.getApi().getVirtualOrderDetail(params)
        }, {
            // 从弹框进入且状态为90时，延迟查询购买弹框
            if (it.status != null && it.status == 90 && isShowWebDialog) {
                isShowWebDialog = false
                // Uses the looper of the thread that runs this callback. A missing couponId is
                // sent as "".
                Handler(Looper.myLooper()!!).postDelayed({ buyPop(it.couponId ?: "") }, 500L)
            }
            _detailData.postValue(it)
        }, isShowLoading = loading)
    }
}
