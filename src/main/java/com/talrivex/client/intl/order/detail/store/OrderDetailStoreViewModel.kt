/*
 * Loads the data for a store order detail screen and publishes each response through its own
 * LiveData stream, with every call sent through RequestHelper against the RiskHelper API. A detail
 * response with showStatus 2 can trigger a chain: orderDetail clears isShowWebDialog and calls
 * orderPoint. After a delay, orderPoint fetches the order's points, and fetchHomeDialogs then
 * requests a popup, rewrites its link and posts the popup together with the points.
 * updateGrantStatus re-reads the authorization info on success. CheckoutStore's current shop
 * provides the deptId for the banner and popup requests.
 */
package com.talrivex.client.intl.order.detail.store

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import appcontext.AppContextHolder
import checkout.state.CheckoutStore
import cn.shuzilm.core.Main
import com.talrivex.client.intl.cms.PageType
import com.talrivex.client.intl.cms.TacticObj
import com.talrivex.client.intl.common.authorize.AuthorizeInfoObj
import com.talrivex.client.intl.order.detail.store.bean.StoreOrderDetailBean
import com.talrivex.client.intl.order.detail.store.rate.OrderRateBean
import com.talrivex.client.platform.PlatformViewModel
import com.lorsalin.lib.lki18n.LKI18nKit
import app.risk.captcha.DeviceIdHolder
import app.dialog2.RequestHelper
import app.route.NavigationService
import deviceid.QueryIdCallback
import app.risk.RiskHelper

class OrderDetailStoreViewModel : PlatformViewModel() {

    private val _orderDetailLD = MutableLiveData<StoreOrderDetailBean>()
    val detailLiveData: MutableLiveData<StoreOrderDetailBean> = _orderDetailLD

    private val _cancelOrder = MutableLiveData<Boolean>()
    val cancelOrder: LiveData<Boolean> = _cancelOrder

    private val _orderRate = MutableLiveData<OrderRateBean>()
    val orderRate: LiveData<OrderRateBean> = _orderRate

    private val _homeDialogs = MutableLiveData<Map<String, Any?>?>()
    val homeDialogs: LiveData<Map<String, Any?>?> = _homeDialogs

    private val _bannerList = MutableLiveData<List<TacticObj>>()
    val bannerList: LiveData<List<TacticObj>> = _bannerList

    private val _authorizeInfoLiveData = MutableLiveData<AuthorizeInfoObj>()
    val authorizeInfo: LiveData<AuthorizeInfoObj> = _authorizeInfoLiveData

    /**
     * Read and cleared only in orderDetail's success callback, so each time it is set, at most one
     * detail response with showStatus 2 starts the points-and-popup chain. The volatile write
     * makes the cleared value visible across threads.
     */
    @Volatile
    var isShowWebDialog: Boolean = false

    /**
     * The response string is parsed with toBoolean, which is true only for "true" in any letter
     * case. Only success is posted, so observers never receive false from this call.
     */
    fun cancelOrder(id: String) {
        RiskHelper.sendIdRequest(this, 1, id) {
            if (it.toBoolean()) {
                _cancelOrder.postValue(true)
            }
        }
    }

    fun getAuthorizeInfo(positionSource: Int) {

        RequestHelper.launchRequest(
            this,
            {
                // collectDeviceInfo's result must be a HashMap, or this cast throws
                // ClassCastException.
                val map = RiskHelper.collectDeviceInfo() as HashMap<String, Any?>
                map["positionSource"] = positionSource
                RiskHelper.getApi().getAuthorizeInfo(map)
            },
            {
                // Stamps the response with the position the caller asked for, so the posted object
                // carries 7 when updateGrantStatus refreshes it.
                it.apply {
                    this.positionSource = positionSource
                }
                _authorizeInfoLiveData.postValue(it)
            }
        )
    }

    fun getIndexRecommend() {
        // With no shop selected, the request is sent with an empty deptId.
        val deptId = CheckoutStore.instance.shop?.deptId ?: ""
        val params = mutableMapOf<String, Any>(
            "deptId" to deptId
        )
        RequestHelper.launchRequest(this, {
            NavigationService.getService()
                .fetchPageTactics(PageType.PAGE_ORDER_DETAIL, params)
        },
            onSuccess = {
                it.proposalDTOList?.let { data ->
                    _bannerList.postValue(data)
                }
            }, isShowLoading = false)
    }

    fun getOrderRate(id: String) {
        RequestHelper.launchRequest(this, {
            val map = hashMapOf<String, String>("orderId" to id)
            RiskHelper.getApi().getEvaluateDetails(map)
        }, onSuccess = {
            _orderRate.postValue(it)
        })
    }

    /**
     * Pass loading = false to refresh the detail without the loading indicator.
     */
    fun orderDetail(id: String, loading: Boolean = true) {
        RequestHelper.launchRequest(this, {
            val map = RiskHelper.collectDeviceInfo() as HashMap<String, Any?>
            map["id"] = id
            RiskHelper.getApi().getOrderDetail(map)
        }, onSuccess = {
            it.showStatus?.let { showStatus ->
                if (showStatus == 2 && isShowWebDialog) {
                    isShowWebDialog = false
                    // Throws if a response with showStatus 2 has no id.
                    orderPoint(it.id!!)
                }
            }
            _orderDetailLD.postValue(it)
        }, isShowLoading = loading)
    }


    fun updateGrantStatus() {

        RequestHelper.launchRequest(this, {
            val map = RiskHelper.collectDeviceInfo() as HashMap<String, Any?>
            map["grantType"] = 1
            map["grantStatus"] = 1
            RiskHelper.getApi().updateGrantStatus(map)
        }, onSuccess = {
            if (it) {
                postShowNetErrorMsg(LKI18nKit.getString("success", "----"))
                // Re-reads the authorization info with positionSource 7.
                getAuthorizeInfo(7)
            }
        })
    }

    private fun fetchHomeDialogs(orderNo: String, integralBean: Map<String, Any?>) {
        // Sends 1 only when the checkout store is confirmed, otherwise 0.
        val supportTakeout = if (CheckoutStore.instance.isConfirmed) 1 else 0

        val shopObj = CheckoutStore.instance.shop
        // Both a missing shop and a missing deptId fall back to an empty string.
        val deptId = shopObj?.let {
            shopObj.deptId ?: ""
        } ?: ""
        // Fails fast if the application holder was never initialised.
        val application = AppContextHolder.application
            ?: throw RuntimeException("application use illegal, init() first")
        // Ask for a device id when none has been obtained yet
        if (TextUtils.isEmpty(DeviceIdHolder.token) || DeviceIdHolder.token == "000000000000000000000000000000000000") {
            try {
                Main.getQueryID(
                    application,
                    "luckincoffee",
                    "",
                    1,
                    QueryIdCallback(null)
                )
            } catch (e: Exception) {
                // A failed device-id query is only printed, so the popup request below still goes
                // out.
                e.printStackTrace()
            }
        }
        // Built after the query attempt, so "did" carries whatever token DeviceIdHolder holds at
        // this point.
        val map = mutableMapOf<String, Any?>(
            "deptId" to deptId, "positionCode" to "8",
            "supportTakeout" to supportTakeout, "did" to DeviceIdHolder.token, "orderNo" to orderNo
        )
        RequestHelper.launchRequest(this, {
            RiskHelper.getApi().getPopup(map)
        }, {
            // Append positionCode=8 to the link; anything but a string becomes empty
            val link = it["popupLinkUrl"]
            var url = ""
            if (link is String) {
                url = link
                if (!url.contains("?")) url += "?"
                if (url.contains("=")) url += "&"
                url += "positionCode=8"
            }
            // Writes into the response map itself, so getPopup must return a mutable map.
            it["popupLinkUrl"] = url
            // Attaches the points response from orderPoint so one observer receives both.
            it["pointData"] = integralBean
            _homeDialogs.postValue(it)
        }, { _, _, _->
            false
        }, false)
    }

    private fun orderPoint(id: String) {
        // The calling thread must have a Looper, or myLooper()!! throws; the request starts 500 ms
        // later on that looper.
        Handler(Looper.myLooper()!!).postDelayed({
            RequestHelper.launchRequest(this, {
                val map = hashMapOf<String, String>("id" to id)
                RiskHelper.getApi().getOrderPoint(map)
            }, {
                // The detail id is sent to the popup request as its orderNo.
                fetchHomeDialogs(id, it)
            })
        }, 500)
    }

}
