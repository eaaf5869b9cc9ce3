/*
 * Loads the data behind the home screen and publishes each result through its own LiveData pair.
 * CheckoutStore is the shared state: fetchRecommendShop writes the chosen shop and confirmation
 * flag into it, and the other requests read the deptId and flag from it. fetchHomeDataWithShop
 * waits for a positive deptId before calling fetchDisplayModules and, unless subscribing,
 * fetchHomeDialogs. Every request goes through launchRequest, and results are published with
 * postValue, so callbacks may run off the main thread, including from the Timer used for retries.
 * networkError is set by several requests, so the last one to report wins.
 */
package com.talrivex.client.intl.home

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.home.relay.HomeApi
import app.location.LocationHelper
import app.route.NavigationService
import account.AccountManager
import app.risk.captcha.DeviceIdHolder
import checkout.state.CheckoutStore
import cn.shuzilm.core.Main
import com.talrivex.client.intl.cms.PageType
import com.talrivex.client.intl.cms.TacticObj
import com.talrivex.client.intl.common.location.LatLng
import com.talrivex.client.intl.home.objs.HomeUserZoneObj
import com.talrivex.client.intl.home.objs.HomeWelcomeTipsObj
import com.talrivex.client.platform.PlatformViewModel
import app.dialog2.launchRequest
import deviceid.QueryIdCallback
import app.net.Logger
import network.ApiServiceFactory
import appcontext.AppContextHolder
import java.util.Timer
import java.util.TimerTask

class HomeViewModel : PlatformViewModel() {

    /**
     * Created on first use, so building the service waits until a request actually runs.
     */
    private val mService: HomeApi by lazy {
        ApiServiceFactory.createService(HomeApi::class.java) as HomeApi
    }

    private val _networkError = MutableLiveData<Boolean>()
    val networkError: LiveData<Boolean> = _networkError

    private val _homeDataObj = MutableLiveData<List<TacticObj>>()
    val homeDataObj: LiveData<List<TacticObj>> = _homeDataObj

    private val _homeTopTipsDataObj = MutableLiveData<HomeWelcomeTipsObj>()
    val homeTopTipsDataObj: LiveData<HomeWelcomeTipsObj> = _homeTopTipsDataObj

    private val _orderStateHint = MutableLiveData<OrderTipsBean>()
    val orderStateHint: LiveData<OrderTipsBean> = _orderStateHint

    private val _homeUserZoneObj = MutableLiveData<HomeUserZoneObj>()
    val homeUserZoneObj: LiveData<HomeUserZoneObj> = _homeUserZoneObj

    private val _homeDialogs = MutableLiveData<Map<String, Any?>>()
    val homeDialogs: LiveData<Map<String, Any?>> = _homeDialogs

    private val _isPtrRefreshing = MutableLiveData<Boolean>()
    val isPtrRefreshing: LiveData<Boolean> = _isPtrRefreshing

    fun fetchWelcomeTips() {
        launchRequest({ mService.fetchWelcomeMsg() }, {
            _homeTopTipsDataObj.postValue(it)
        }, errorFunc = { errCode, msg, _ ->
            _networkError.postValue(true)
            false
        }, false)
    }

    /**
     * Here deptId falls back to an empty string when no shop is set, unlike the -1L fallback in
     * fetchHomeDataWithShop.
     */
    private fun fetchHomeDialogs() {
        val isConfirmed = CheckoutStore.instance.isConfirmed
        val deptId = CheckoutStore.instance.shop?.deptId ?: ""
        val application = AppContextHolder.application ?: throw RuntimeException("application use illegal, init() first")
        val deviceId = DeviceIdHolder.token
        // Request a device id when none is known yet
        if (TextUtils.isEmpty(deviceId) || ("000000000000000000000000000000000000" == deviceId)) {
            try {
                Main.getQueryID(application, "examplechannel", "", 1, QueryIdCallback(null))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        val args = mutableMapOf<String, Any?>()
        args["deptId"] = deptId
        args["positionCode"] = 1
        args["supportTakeout"] = if (isConfirmed) 1 else 0
        // Reads the token again rather than reusing deviceId, so a token stored during the query
        // above is sent.
        args["did"] = DeviceIdHolder.token
        launchRequest({ mService.fetchPopup(args) }, {
            val curLink = it["popupLinkUrl"]
            // Appends positionCode=1 to the popup link. For example, "a/b" becomes
            // "a/b?positionCode=1" and "a/b?x=1" becomes "a/b?x=1&positionCode=1". A link that is
            // not a String becomes an empty string.
            var fixedLink: String = if (curLink is String) {
                val initLink = when {
                    curLink.contains("?") -> curLink
                    else -> "$curLink?"
                }

                val realLink = when {
                    initLink.contains("=") -> "$initLink&"

                    else -> initLink
                }

                "${realLink}positionCode=1"
            } else ""
            (it as MutableMap<String, Any>)["popupLinkUrl"] = fixedLink
            _homeDialogs.postValue(it)
        }, errorFunc = { _, _, _ ->
            false
        }, false)
    }

    /**
     * Starts two independent requests, the page tactics and the index recommendation, whose
     * callbacks can arrive in either order.
     */
    private fun fetchDisplayModules() {
        val deptId = CheckoutStore.instance.shop?.deptId ?: ""
        val dialogMaps = mutableMapOf<String, Any>()
        dialogMaps["deptId"] = deptId
        launchRequest({
            NavigationService.getService().fetchPageTactics(PageType.PAGE_HOME, dialogMaps)
        }, {
            // The list is posted only when the response and its proposalDTOList are both non-null;
            // otherwise observers keep their previous value.
            it?.proposalDTOList?.let {
                _homeDataObj.postValue(it)
            }
        }, errorFunc = { errCode, msg, _ ->
            false
        }, false)

        val dataMaps = mutableMapOf<String, Any?>()
        dataMaps["supportTakeout"] = 0
        dataMaps["deptId"] = deptId
        launchRequest({ mService.fetchIndexRecommend(dataMaps) }, {
            // A successful recommendation clears any earlier network error flag, including one set
            // by another request.
            _networkError.postValue(false)
            _homeUserZoneObj.postValue(it)
        }, errorFunc = { errCode, msg, _ ->
            if (errCode == 8888) {
                _networkError.postValue(true)
            }
            _isPtrRefreshing.postValue(false)
            false
        }, false)
    }


    /**
     * Total milliseconds spent waiting for a deptId. Nothing shown resets it, so once it reaches
     * 3000, later calls on this instance no longer wait.
     */
    private var mHomeDialogRequestTimeout = 0
    fun fetchHomeDataWithShop(isSubscribe: Boolean = false) {
        val deptId = CheckoutStore.instance.shop?.deptId ?: -1L
        // tipsDelay is local, so each retry waits 100 + 200 = 300 ms. The counter gains 300 per
        // retry, so there are at most 10 retries before it reaches 3000.
        var tipsDelay = 100L
        // Retry every 300ms, up to 3s in total, until a shop with a deptId is known
        if (deptId <= 0 && mHomeDialogRequestTimeout < 3000) {
            tipsDelay += 200
            mHomeDialogRequestTimeout += 300
            Logger.log("-=>No deptId, try dialog request after ${tipsDelay}ms")
            Timer().schedule(object : TimerTask() {
                override fun run() {
                    // The retry passes isSubscribe on, so a deferred call still skips the dialogs
                    // when subscribing.
                    fetchHomeDataWithShop(isSubscribe)
                }
            }, tipsDelay)
            return
        }
        if (mHomeDialogRequestTimeout >= 3000 && deptId <= 0) {
            Logger.log("-=>waiting timeout, fetching with no shop")
        } else {
            Logger.log("-=>found deptId, starting.")
        }
        // Runs once a deptId is found or the wait has run out, in which case the requests go out
        // without a shop.
        fetchDisplayModules()
        if (!isSubscribe) {
            fetchHomeDialogs()
        }
    }

    /**
     * When logged out, no request is made; an empty OrderTipsBean is posted instead so observers
     * still receive a value.
     */
    fun featOrderTips() {
        if (AccountManager.getInstance().isLoggedIn()) {
            launchRequest({
                val args = mutableMapOf<String, Any?>()
                mService.fetchOrderTips(args)
            }, {
                _orderStateHint.postValue(it)
            }, errorFunc = { _, _, _ ->
                _networkError.postValue(true)
                false
            }, false)
        } else {
            _orderStateHint.postValue(OrderTipsBean())
        }
    }

    fun fetchRecommendShop() {
        launchRequest({
            // The location is requested inside the request block, so it is obtained together with
            // the network call.
            val latlng: LatLng? = LocationHelper.requestLocation(true)

            val map = HashMap<String, Any?>()
            map.put("lngLat", latlng)
            // "2" is sent when the store is confirmed and "1" otherwise.
            map["operationMode"] = if (CheckoutStore.instance.isConfirmed) "2" else "1"

            mService.fetchRecommendShop(map)
        }, {
            // A result without a deptId clears both the shop and the confirmation flag, so later
            // home requests fall back to running without a shop.
            if (it.deptId != null) {
                CheckoutStore.instance.shop = it
            } else {
                CheckoutStore.instance.let { inst ->
                    inst.isConfirmed = false
                    inst.shop = null
                }
            }
        }, errorFunc = { _, _, _ -> false }, false)
    }

}
