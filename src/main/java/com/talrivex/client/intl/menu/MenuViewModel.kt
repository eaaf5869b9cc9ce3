/*
 * Chooses the store the menu shows and fetches popup content, publishing each result through
 * paired LiveData fields. shopTop3 is the entry point: it picks a path from a given store id, a
 * delivery mode or the device location, and every path ends in homeShop, recommendAddress or a
 * refresh of the current products. recommendAddress resolves a delivery address for logged-in
 * users and then calls homeShop with its coordinates. homeShop writes the chosen shop and the
 * delivery flag into CheckoutStore and the cart limits into CartCountLimits, and popup and
 * popupRealTime later read those values to build their requests.
 */
package com.talrivex.client.intl.menu

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import account.AccountManager
import app.observers2.RequestClientFactory.resourceApi
import cart.CartCountLimits
import checkout.state.CheckoutStore
import com.talrivex.client.intl.common.cart.CartProvider
import com.talrivex.client.intl.common.location.LatLng
import com.talrivex.client.intl.menu.shopbean.ShopBean
import com.talrivex.client.intl.menu.shopbean.ShopFailure
import com.talrivex.client.platform.PlatformViewModel
import app.menu.dialog.MenuDialogManager
import app.dialog2.launchRequest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.location.LocationHelper
import app.net.Logger
import perf.PerfMonitor
import com.alibaba.android.arouter.launcher.ARouter
import kotlinx.coroutines.Dispatchers

/**
 * Each private MutableLiveData is exposed only as a read-only LiveData, so only this class can
 * publish values.
 */
class MenuViewModel : PlatformViewModel() {
    /**
     * True only when homeShop fails with code 8888; false after any homeShop success, set with
     * postValue.
     */
    private val _networkError = MutableLiveData<Boolean>()
    val networkError: LiveData<Boolean> = _networkError

    /**
     * Set to 1 when the location branch of shopTop3 or a homeShop request ends, on success and on
     * failure alike, except the 8888 failure.
     */
    private val _refreshFinish = MutableLiveData<Int>()
    val refreshFinish: LiveData<Int> = _refreshFinish

    private val _locationError = MutableLiveData<Int>()
    val locationError: LiveData<Int> = _locationError

    /**
     * Set to 1 only by recommendAddress, when the user is not logged in.
     */
    private val _goSelectStore = MutableLiveData<Int>()
    val goSelectStore: LiveData<Int> = _goSelectStore

    private val _homeShop = MutableLiveData<ShopBean>()
    val homeShop: LiveData<ShopBean> = _homeShop

    private val _shopTop3 = MutableLiveData<List<ShopBean>>()
    val shopTop3: LiveData<List<ShopBean>> = _shopTop3

    private val _shopFailure = MutableLiveData<ShopFailure>()
    val shopFailure: LiveData<ShopFailure> = _shopFailure

    /**
     * Carries preKindId when shopTop3 keeps the current store instead of requesting one.
     */
    private val _refreshProduct = MutableLiveData<String>()
    val refreshProduct: LiveData<String> = _refreshProduct

    /**
     * Receives the raw map returned by both popup requests.
     */
    private val _h5Dialog = MutableLiveData<Map<String, Any?>>()
    val h5Dialog: LiveData<Map<String, Any?>> = _h5Dialog

    fun shopTop3(preIsDeliver: Int?, preDeptId: Long?, preKindId: String = "", isFirstAppear: Boolean?) {
        val currentDelivery = CheckoutStore.instance.isConfirmed
        Logger.tag("shopTop3")
        Logger.log("preIsDeliver:${preIsDeliver}  preDeptId:${preDeptId} preKindId:${preKindId} currentDelivery：${currentDelivery} isFirstAppear：${isFirstAppear}")
        // A known store id wins over every other input; -1 counts as no store, so it falls through
        // to the delivery-mode checks, where -1 (a link's absent mode) counts as no mode.
        if (preDeptId != null && preDeptId != -1L) {
            homeShop(deptId = preDeptId)
        } else if (preIsDeliver != null && preIsDeliver != -1) {
            // Mode 1 loads a store when this is the first appearance, delivery is already
            // confirmed or no shop is held. Example: preIsDeliver=1, isFirstAppear=false,
            // currentDelivery=false and shop=null calls homeShop(). Mode 2 with delivery
            // confirmed, or mode 1 with a held pickup shop, falls to the else branch.
            if (1 == preIsDeliver && (isFirstAppear == true || currentDelivery || CheckoutStore.instance.shop == null)) {
                homeShop()
            } else if (2 == preIsDeliver && !currentDelivery) {
                recommendAddress()
            } else {
                // No new store is requested here. Because storeDialogShown was just set to false,
                // only cartDialogShown decides whether onShowCallback runs.
                MenuDialogManager.storeDialogShown = false
                Logger.tag("MenuDialogManager")
                Logger.log("storeDialogShow:${MenuDialogManager.storeDialogShown}")
                if (!MenuDialogManager.storeDialogShown && !MenuDialogManager.cartDialogShown) {
                    MenuDialogManager.onShowCallback?.invoke()
                }
                _refreshProduct.value = preKindId
            }
        } else {
            // With neither a store id nor a mode, the device location decides the store.
            viewModelScope.launch {
                postShowLoading()
                val location = LocationHelper.requestLocation(false)
                // A 0.0/0.0 location counts as no fix, so refresh ends and locationError is raised
                // without any store request.
                if (location.latitude == 0.0 && location.longitude == 0.0) {
                    _refreshFinish.value = (1)
                    _locationError.value = (1)
                    MenuDialogManager.storeDialogShown = false
                    Logger.tag("MenuDialogManager")
                    Logger.log("storeDialogShow:${MenuDialogManager.storeDialogShown}")
                    if (!MenuDialogManager.storeDialogShown && !MenuDialogManager.cartDialogShown) {
                        MenuDialogManager.onShowCallback?.invoke()
                    }
                    postDismissLoading()
                } else {
                    // launchRequest receives the request block, a success handler and a failure
                    // handler that returns false.
                    launchRequest({
                        postShowLoading()
                        val bodyParams: HashMap<String, Any?> = HashMap()
                        bodyParams["operationMode"] = "1"
                        bodyParams["lngLat"] = location
                        this@MenuViewModel.resourceApi().fetchNearbyTop3(bodyParams)
                    }, { it ->
                        _refreshFinish.value = (1)
                        // A null or empty list falls back to homeShop() with no id, which asks for
                        // a fresh location. Otherwise the first store's deptId is used, so the
                        // server's list order picks the store.
                        if (it.shopList.orEmpty().isNullOrEmpty()) {
                            homeShop()
                        } else {
                            _shopTop3.value = (it.shopList)
                            val list = it.shopList
                            homeShop(list!![0].deptId)
                        }
                    }, { _, _, _ ->
                        _refreshFinish.value = (1)
                        homeShop()
                        false
                    })
                }
            }
        }
    }

    //离我最近的地址是门店自提还是外送
    private fun recommendAddress() {
        // Guests are sent to store selection at once. For logged-in users, an address near a fresh
        // location is requested. With no addressNo the store dialog callback runs; with one, its
        // coordinates are parsed, saved to CheckoutStore and passed to homeShop in delivery mode
        // with loading shown.
        Logger.tag("MenuViewModel")
        Logger.log("请求外送地址")
        if (!AccountManager.getInstance().isLoggedIn()) {
            _goSelectStore.value = 1
            postDismissLoading()
            return
        }
        postShowLoading()
        launchRequest({
            val bodyParams: HashMap<String, Any?> = HashMap()
            val lngLat = LocationHelper.requestLocation(true)
            bodyParams["longitude"] = lngLat.longitude
            bodyParams["latitude"] = lngLat.latitude
            this.resourceApi().recommendAddress(bodyParams)
        }, {
            val addressNo = it.addressNo
            if (addressNo.isNullOrEmpty()) {
                Logger.tag("MenuViewModel")
                Logger.log("无外送地址，请求门店")
                MenuDialogManager.storeDialogShown = false
                Logger.tag("MenuDialogManager")
                Logger.log("storeDialogShow:${MenuDialogManager.storeDialogShown}")
                if (!MenuDialogManager.storeDialogShown && !MenuDialogManager.cartDialogShown) {
                    MenuDialogManager.onShowCallback?.invoke()
                }
            } else {
                Logger.tag("MenuViewModel")
                Logger.log("返回外送地址，请求门店")
                val latLng = LatLng()
                try {
                    latLng.latitude = it.latitude!!.toDouble()
                    latLng.longitude = it.longitude!!.toDouble()
                    CheckoutStore.instance.updateDeliveryAddress(it)
                    homeShop(null, true, latLng,
                        showLoading = true)
                } catch (e: Exception) {
                    MenuDialogManager.storeDialogShown = false
                    Logger.tag("MenuDialogManager")
                    Logger.log("storeDialogShow:${MenuDialogManager.storeDialogShown}")
                    if (!MenuDialogManager.storeDialogShown && !MenuDialogManager.cartDialogShown) {
                        MenuDialogManager.onShowCallback?.invoke()
                    }
                }
            }
        }, { _, _, msg ->
            Logger.tag("MenuViewModel")
            Logger.log("接口异常，请求门店")
            // The failure is published with a fixed code 1 and busiCode "203", not the codes the
            // failed request reported.
            _shopFailure.value = ShopFailure(code = 1, busiCode = "203", msg = msg)
            false
        }, true)
    }

    /**
     * Requests the recommended store: by deptId, near delivery coordinates when isDelivery and
     * addressLngLat are set, or near the device. showLoading is also passed through to
     * launchRequest.
     */
    fun homeShop(
        deptId: Long? = null,
        isDelivery: Boolean = false,
        addressLngLat: LatLng? = null,
        showLoading: Boolean = false
    ) {
        if (showLoading) {
            postShowLoading()
        }
        launchRequest({
            val bodyParams: HashMap<String, Any?> = HashMap()
            bodyParams["deptId"] = deptId
            if (addressLngLat != null) {
                bodyParams["addressLngLat"] = addressLngLat
            }
            // With a deptId or delivery coordinates, the cached last location is sent; with
            // neither, as in homeShop() from the top-3 fallback, a fresh location is requested.
            val lngLat = if (deptId != null || addressLngLat != null) {
                LocationHelper.lastLocation
            } else {
                LocationHelper.requestLocation(true)
            }
            bodyParams["lngLat"] = lngLat
            // Delivery requests send "2"; every other request, including the nearby top-3 request
            // in shopTop3, sends "1".
            bodyParams["operationMode"] = if (isDelivery) "2" else "1"
            this@MenuViewModel.resourceApi().recommendShop(bodyParams)
        }, { t ->
            _networkError.postValue(false)
            _refreshFinish.value = (1)
            // A response without a deptId clears the held store. isConfirmed becomes true only
            // when a delivery request returns a store.
            if (t.deptId != null) {
                CheckoutStore.instance.isConfirmed = isDelivery
                CheckoutStore.instance.shop = t
            } else {
                CheckoutStore.instance.isConfirmed = false
                CheckoutStore.instance.shop = null
            }
            // Each limit keeps its previous value when the response leaves that field null.
            t.cartCountLimit?.let {
                CartCountLimits.cartCountLimit =
                    it.cartCountLimit ?: CartCountLimits.cartCountLimit
                CartCountLimits.pickCartOutCountLimit =
                    it.pickCartOutCountLimit ?: CartCountLimits.pickCartOutCountLimit
                CartCountLimits.pickCartDoingCountLimit =
                    it.pickCartDoingCountLimit ?: CartCountLimits.pickCartDoingCountLimit
                CartCountLimits.sentCartOutCountLimit =
                    it.sentCartOutCountLimit ?: CartCountLimits.sentCartOutCountLimit
                CartCountLimits.sentCartDoingCountLimit =
                    it.sentCartDoingCountLimit ?: CartCountLimits.sentCartDoingCountLimit
            }
            _homeShop.value = (t)
        }, { code, busiCode, msg ->
            PerfMonitor.failureFlag = true
            // Code 8888 only raises networkError and leaves CheckoutStore and refreshFinish as
            // they were; every other code clears the store and publishes a ShopFailure.
            if (code == 8888) {
                _networkError.postValue(true)
            } else {
                _refreshFinish.value = (1)
                CheckoutStore.instance.isConfirmed = false
                CheckoutStore.instance.shop = null
                _shopFailure.value = ShopFailure(code = code, busiCode = busiCode, msg = msg)
            }
            false
        }, showLoading)
    }

    /**
     * Skipped for guests. The shop id is read before the request starts, and supportTakeout
     * mirrors the delivery flag when the request block runs.
     */
    fun popup() {
        if (!AccountManager.getInstance().isLoggedIn()) {
            return
        }
        val shopId = CheckoutStore.instance.shop?.deptId
        launchRequest({
            val bodyParams: HashMap<String, Any?> = HashMap()
            bodyParams["positionCode"] = 7
            bodyParams["supportTakeout"] =
                if (CheckoutStore.instance.isConfirmed) "1" else "0"
            bodyParams["deptId"] = shopId
            bodyParams["cityId"] = null
            // The cart's product list is prepared on the Dispatchers.IO context, not on the coroutine that
            // builds the request.
            val productList = withContext(Dispatchers.IO) {
                ARouter.getInstance().navigation(CartProvider::class.java).prepare()
            }
            bodyParams["productList"] = productList
            this@MenuViewModel.resourceApi().fetchPopup(bodyParams)
        }, {
            // The failure handler below ignores errors, so h5Dialog changes only on success.
            _h5Dialog.value = it
        }, { _, _, msg -> false }, false)
    }

    /**
     * Builds the same body as popup plus pushMsgId and sends it to fetchDelayPopup. Guests are
     * skipped in the same way.
     */
    fun popupRealTime(popMsgId: String?) {
        if (!AccountManager.getInstance().isLoggedIn()) {
            return
        }
        val shopId = CheckoutStore.instance.shop?.deptId
        launchRequest({
            val bodyParams: HashMap<String, Any?> = HashMap()
            bodyParams["positionCode"] = 7
            bodyParams["supportTakeout"] =
                if (CheckoutStore.instance.isConfirmed) "1" else "0"
            bodyParams["deptId"] = shopId
            bodyParams["cityId"] = null
            bodyParams["pushMsgId"] = popMsgId
            val productList = withContext(Dispatchers.IO) {
                ARouter.getInstance().navigation(CartProvider::class.java).prepare()
            }
            bodyParams["productList"] = productList
            this@MenuViewModel.resourceApi().fetchDelayPopup(bodyParams)
        }, {
            _h5Dialog.value = it
        }, { _, _, msg -> false }, false)
    }
}
