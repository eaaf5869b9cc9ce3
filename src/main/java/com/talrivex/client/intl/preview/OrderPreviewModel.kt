/*
 * Backs the order preview screen. initData stores the shop, address, product list and promotion
 * state it is given. The model builds preview, pre-create and create requests through
 * OrderPreviewUtils and publishes the results through pairs of mutable and read-only LiveData. A
 * preview request also syncs the payment channel list before its success handler runs. On success,
 * the gifts from the preview replace the old gifts in both productList and the cart, and only
 * after that are the eat method, coupon codes and plan numbers updated and the preview result
 * published. initData must run before any call that reads the lateinit productList. Errors from
 * preview, pre-create and create go to errorResult, and a created order goes to createResult.
 */
package com.talrivex.client.intl.preview

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import appcontext.AppContextHolder
import cn.shuzilm.core.Main
import com.talrivex.client.intl.common.cart.CartProvider
import com.talrivex.client.intl.common.objs.DeliveryAddressObj
import com.talrivex.client.intl.common.objs.ShopObj
import com.talrivex.client.intl.common.pay.PaymentListBean
import com.talrivex.client.intl.common.pay.PaymentMethod
import com.talrivex.client.intl.common.preview.bean.PreviewProductBean
import com.talrivex.client.intl.preview.bean.CreateResultBean
import com.talrivex.client.intl.preview.bean.PreviewResultBean
import com.talrivex.client.intl.preview.bean.Promotion
import com.talrivex.client.intl.preview.bean.PromotionActivityError
import com.talrivex.client.intl.preview.bean.RemarkConfigBean
import com.talrivex.client.intl.preview.bean.RemarkItem
import com.talrivex.client.intl.preview.realtime.OrderDetainPopInfo
import com.talrivex.client.intl.preview.view.adjust.DiscountType
import com.talrivex.client.platform.ApiResponse
import com.talrivex.client.platform.PlatformViewModel
import app.risk.captcha.DeviceIdHolder
import errorcode.ErrorCodeChecker
import app.dialog2.awaitApiResponse
import app.dialog2.launchRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import network.ApiServiceFactory
import app.order.preview.ApiResult
import app.order.preview.OrderPreviewUtils
import app.order.preview.PaymentOrderApi
import app.config.PaymentNavigator
import app.order.preview.VoucherMatchHolder
import storage.CardMethodRepository
import app.preview.ProductExpander
import deviceid.QueryIdCallback
import com.alibaba.android.arouter.launcher.ARouter

class OrderPreviewModel : PlatformViewModel() {
    /**
     * One API client shared by every request in this model; the cast assumes the factory returns a
     * PaymentOrderApi.
     */
    internal val service = ApiServiceFactory.createService(PaymentOrderApi::class.java) as PaymentOrderApi

    val _shopInfo: MutableLiveData<ShopObj> =  MutableLiveData()
    val shopInfo: LiveData<ShopObj> = _shopInfo

    val _addressInfo: MutableLiveData<DeliveryAddressObj> =  MutableLiveData()
    val addressInfo: LiveData<DeliveryAddressObj> = _addressInfo

    internal val _previewResult = MutableLiveData<PreviewResultBean>()
    val previewResult: LiveData<PreviewResultBean> = _previewResult

    private val _errorResult: MutableLiveData<ApiResult> =  MutableLiveData()
    val errorResult: LiveData<ApiResult> = _errorResult

    private val _createResult = MutableLiveData<CreateResultBean>()
    val createResult: LiveData<CreateResultBean> = _createResult

    private val _remarkConfigResult = MutableLiveData<RemarkConfigBean>()
    val remarkConfigResult: LiveData<RemarkConfigBean> = _remarkConfigResult

    val _paymentMethod = MutableLiveData<PaymentMethod>()
    val paymentMethod: LiveData<PaymentMethod> = _paymentMethod

    /**
     * Holds null when the detain request failed, otherwise whatever the server returned, which may
     * also be null.
     */
    val _orderDetainConfigInfo = MutableLiveData<OrderDetainPopInfo?>()

    val orderDetainConfigInfo: LiveData<OrderDetainPopInfo?> = _orderDetainConfigInfo
    /**
     * Becomes true once the first detain request finishes, whether it succeeded or failed, so
     * checkOrderDetainInfo sends that request at most once per model.
     */
    private var isDetainDialogChecked = false

    // 上个页面传递数据 + 本页用户操作数据
    var deptId: String = ""
    var pickUpMode = 0
    /**
     * Set by initData; saveAllToCart later replaces it with an expanded list, so keep no outside
     * reference to the old list.
     */
    lateinit var productList: ArrayList<PreviewProductBean>


    /**
     * Error types the user chose to ignore; preview sends them only when isNeedParams is true and
     * clears them otherwise, while create and pre-create always send them.
     */
    internal val ignoreErrorTypeList: ArrayList<Int> = arrayListOf()
    /**
     * initData appends its plan numbers here, but onPreviewNext replaces the whole list after each
     * preview.
     */
    internal var planNoList: ArrayList<String> = arrayListOf()

    var ignoreList: ArrayList<String> = arrayListOf()
    var remarkList: List<RemarkItem>? =  null
    var paymentList: PaymentListBean? =  null
    var availablePayChannelList: List<Int>? = null

    var priority: Int? = null
    var eatMethod: Int? = null  // 用户选定的用餐方式
    var shopMode = 0

    var remarkDesc: String? = null
    /**
     * Guards create against double submission; both the success and the error callback reset it.
     */
    var isCreating = false

    /**
     * Each promotion keeps the argument it was built with; onPreviewNext rewrites couponCode on
     * the three coupon promotions, and voucherPromotion is not changed in this class.
     */
    var voucherPromotion: Promotion = Promotion(0)
    var couponPromotion: Promotion = Promotion(1)

    var deliveryCouponPromotion: Promotion = Promotion(2)
    var limitCouponPromotion: Promotion = Promotion(3)

    /**
     * Fetches the voucher match once and caches it in VoucherMatchHolder; it skips the request
     * when OrderPreviewUtils says no or a result is already cached. initData and saveAllToCart
     * clear that cache, so a later call fetches again.
     */
    internal fun fetchAndSaveVoucherDefaultInfo() {
        if (!OrderPreviewUtils.shouldFetchVoucher(this)) return
        if (VoucherMatchHolder.result != null) return

        launchRequest(
            {
                val params = linkedMapOf<String, Int>()
                service.calculateCoffeeVouchers(params)
            },
            successFunc = {
                VoucherMatchHolder.result = it
            },

            errorFunc = { _, _, _ ->
                false
            }
        )


    }

    /**
     * Any eatway other than 3 from the server overrides the user's choice. With 3, the current
     * eatMethod is kept and defaultEatway fills it only when it is still null. Example: eatway 3,
     * eatMethod null, defaultEatway 2 gives eatMethod 2, and a later preview with eatway 3 keeps
     * 2.
     */
    internal fun onPreviewNext(result: PreviewResultBean) {
        val payEatway = result.eatway
        if (payEatway != 3) {
            eatMethod = payEatway
        } else {
            if (eatMethod == null) {
                // 首次才去 用后台给的默认值
                eatMethod = result.defaultEatway
            }
        }

        priority =result.priority
        // When findDiscount finds nothing, the code becomes null, so a coupon the server dropped
        // is also dropped locally.
        couponPromotion.couponCode = OrderPreviewUtils.findDiscount(result, DiscountType.COUPON.value)?.couponCode
        deliveryCouponPromotion.couponCode = OrderPreviewUtils.findDiscount(result, DiscountType.COUPON_DELIVERY.value)?.couponCode
        limitCouponPromotion.couponCode = OrderPreviewUtils.findDiscount(result, DiscountType.COUPON_SPECIAL.value)?.couponCode

        // 释放方案
        val markList = result.matchActivityProductList
        // A new list replaces the old one, so plan numbers from initData are gone after the first
        // preview; null and empty plan numbers are skipped.
        planNoList = arrayListOf()
        markList?.forEach {
            it.planNo?.let { planNo ->
                if (planNo.isNotEmpty()) planNoList.add(planNo)
            }
        }
    }

    /**
     * Runs on the main dispatcher. It removes the old gifts from the cart and the list, adds the
     * gifts from this preview, expands the list, applies the unmerge list and clears the voucher
     * cache. onSaved is called last, so the caller sees the updated productList.
     */
    private fun saveAllToCart(result: PreviewResultBean, onSaved: Function0<Unit>) {
        val cartService = ARouter.getInstance().navigation(CartProvider::class.java) as CartProvider
        viewModelScope.launch(Dispatchers.Main) {
            // 删除已有赠品
            val iterator = productList.iterator()
            // Removing through the iterator lets the loop delete gifts while it walks the same
            // list.
            while (iterator.hasNext()) {
                val product = iterator.next()
                if (product.beGift && productList.contains(product)) {
                    cartService.removeProduct(product)
                    // 从预览页商品列表中移除赠品
                    iterator.remove()
                }
            }
            val markList = result.matchActivityProductList

            val prvList = arrayListOf<PreviewProductBean>()
            // Each product under every matched activity is copied field by field into a new
            // PreviewProductBean, which also copies beGift unchanged.
            if (markList != null && !markList.isEmpty()) {
                for (gift in markList) {
                    if (gift.productList?.isNotEmpty() == true) {
                        for (product in gift.productList ?: continue) {
                            val giftProduct = PreviewProductBean()
                            giftProduct.spuCode = product.spuCode
                            giftProduct.skuCode = product.skuCode
                            giftProduct.type = product.type
                            giftProduct.num = product.num
                            giftProduct.childProductList = product.childProductList
                            giftProduct.floorType = product.floorType
                            giftProduct.sortId = product.sortId
                            giftProduct.mode = product.mode
                            giftProduct.addTime = product.addTime
                            giftProduct.index = product.index
                            giftProduct.coffeeVoucherNo = product.coffeeVoucherNo
                            giftProduct.transmission = product.transmission
                            giftProduct.beGift = product.beGift
                            prvList.add(giftProduct)
                        }

                    }
                }
            }

            for (gift in prvList) {
                // Only copies marked beGift are added, and only when productList does not already
                // contain an equal product; each one goes to both the local list and the cart.
                if (gift.beGift && !productList.contains(gift)) {
                    productList.add(gift)
                    cartService.addProduct(gift)
                }
            }

            // 结果整理完成, 更新全局变量
            productList = ProductExpander.expandProducts(productList)

            // Runs after the expansion, so the unmerge list is applied to the expanded product
            // list.
            OrderPreviewUtils.applyUnmergeList(
                this@OrderPreviewModel,
                result.previewProductUnmergeList
            )

            // Cleared after every successful preview, so the next fetchAndSaveVoucherDefaultInfo
            // call sends its request again.
            VoucherMatchHolder.result = null

            onSaved()
        }
    }

    // region 初始化预览页本身数据
    fun initData(
        deptId: String,
        noList: ArrayList<String>,
        productList: ArrayList<PreviewProductBean>,
        shopInfo: ShopObj?,
        addressInfo: DeliveryAddressObj?,
        shopMode: Int,
        pickUpMode: Int) {

        // Plan numbers are appended, not replaced, so a second initData call adds to whatever the
        // list already holds.
        this.deptId = deptId
        if (noList.isNotEmpty()) {
            planNoList.addAll(noList)
        }
        this.productList = productList

        _shopInfo.value = shopInfo
        _addressInfo.value = addressInfo
        this.shopMode = shopMode
        this.pickUpMode = pickUpMode

        // A fresh preview session starts without a cached voucher match.
        VoucherMatchHolder.result = null

    }
    // endregion

    // region 网络请求
    fun preCreateOrder() {
        // Decides whether to remind the user about the pickup target. For delivery (pickUpMode 1)
        // this happens only when the preview set sendPreCheckFlag to 1. A reminder is needed when
        // the no-remind flag is unset or the address or dept differs from the last one saved.
        // Example: last dept "A", current dept "B" gives needRemind true.
        var needRemind = false
        // 优先判断本地 SP 存储的 店铺id
        val dept = deptId
        val address = addressInfo.value?.addressNo ?: ""
        if (pickUpMode == 1) {
            // 外卖路线
            if (previewResult.value?.sendPreCheckFlag == 1) {
                if (!CardMethodRepository.getInstance(AppContextHolder.context).getBoolean("key_pick_dialog_no_remind", false) || CardMethodRepository.getInstance(AppContextHolder.context).load(
                        "key_last_delivery_address") != address) {
                    needRemind = true
                }
            }
        } else {
            if (!CardMethodRepository.getInstance(AppContextHolder.context).getBoolean("key_pick_dialog_no_remind", false) || CardMethodRepository.getInstance(AppContextHolder.context).load(
                    "key_last_pick_up_dept") != dept) {
                needRemind = true
            }
        }

        // The current target is saved after the comparison above, so the next call compares
        // against this one.
        if (pickUpMode == 1) {
            // Throws when the application context holder was never set.
            val context = AppContextHolder.context ?: throw RuntimeException("application use illegal, init() first")
            CardMethodRepository.getInstance(context).save("key_last_delivery_address", address)
        } else {
            val context = AppContextHolder.context ?: throw RuntimeException("application use illegal, init() first")
            CardMethodRepository.getInstance(context).save("key_last_pick_up_dept", dept)
        }

        // A changed target clears the stored no-remind flag, so the reminder shows again.
        if (needRemind) {
            val context = AppContextHolder.context ?: throw RuntimeException("application use illegal, init() first")
            CardMethodRepository.getInstance(context).putBoolean("key_pick_dialog_no_remind", false)
        }

        // Without a reminder the order is created directly and the pre-create request below is
        // skipped.
        if (needRemind) {
            // 需要弹窗提醒
        } else {
            create()
            return
        }

        // create adds "900" to ignoreList; the pre-create path removes it again before its
        // request.
        ignoreList.remove("900")

        // A successful pre-create changes nothing here; only errors are published, through
        // errorResult.
        launchRequest(
            {
                val requestParams = OrderPreviewUtils.buildCreateRequest(this, ignoreErrorTypeList, planNoList)
                service.preCreateOrder(requestParams)
            },
            successFunc = {  },

            errorFunc = { _, code, msg ->
                _errorResult.value = ApiResult(code, msg)
                false
            }
        )
    }

    // 商品错误码 多个复合时的处理
    internal fun handleIgnoreErrorList(isClearErrorList: Boolean, error : PromotionActivityError?) {
        // Either empties the list or appends one error type; a null error with isClearErrorList
        // false leaves it unchanged, and the same type can be appended twice.
        if (isClearErrorList) {
            ignoreErrorTypeList.clear()
        } else {
            if (error != null) {
                ignoreErrorTypeList.add(error.errorType)
            }
        }
    }

    /**
     * Called inside preview's request block, so the payment list is synced before preview's
     * success handler runs. The request sends deptId, the allowed channels, the preview's
     * salesTotalPrice and the device token.
     */
    internal suspend fun syncPayListAfterPreview(previewBean: PreviewResultBean?) {

        val response = awaitApiResponse({
            val params = mutableMapOf<String, Any?>().apply {
                put("deptId", deptId)
                put("orderCategory", "1")
                put("ableChannelIds", availablePayChannelList)
                put("amount", previewBean?.salesTotalPrice)
                val context = AppContextHolder.context ?: throw RuntimeException("application use illegal, init() first")
                val deviceId = DeviceIdHolder.token
                // When the token is empty or equals this fixed string, a query-id call is made
                // first. Its exceptions are printed and ignored, and did is read from the holder
                // afterward.
                if (TextUtils.isEmpty(deviceId) || "000000000000000000000000000000000000" == deviceId) {
                    try {
                        Main.getQueryID(context, "YOUR_CHANNEL", "", 1,
                            QueryIdCallback(null)
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                put("did", DeviceIdHolder.token)
            }

            service.fetchPaymentChannels(params)
        })

        // A response with no content leaves paymentList and the chosen method untouched.
        val result = (response as ApiResponse).content as PaymentListBean? ?: return

        // On the first sync the server's selectedChannel becomes the chosen method.
        if (paymentList == null) {
            paymentList = result
            paymentList?.selectedChannel?.let { _paymentMethod.postValue(it) }
        } else {
            // Re-selects only when either channel list changed. The user's current method is kept
            // if it still appears in otherChannels or usedChannels; otherwise selectedChannel is
            // used. Example: the user picked method X and X is still in otherChannels, so X stays
            // chosen.
            if (result.otherChannels != paymentList?.otherChannels || result.usedChannels != paymentList?.usedChannels) {
                paymentList = result
                // 用户有选择过其他 非优选支付方式时，不要选优选了
                val p = _paymentMethod.value
                val defaultPay = result.otherChannels?.find { p == it } ?: result.usedChannels?.find {
                    p == it
                } ?: paymentList?.selectedChannel
                // postValue is used because this suspend function may run off the main thread.
                _paymentMethod.postValue(defaultPay)
            } else {
                // 内容是完全一样的, 不需要更新
            }
        }
    }

     /**
      * Returns true once the detain check has finished. Otherwise it starts the request and
      * returns false right away, and the result arrives later through orderDetainConfigInfo.
      */
     fun checkOrderDetainInfo(): Boolean {
        if (isDetainDialogChecked) return true
        launchRequest (
            {
                // The same device-token check as in syncPayListAfterPreview runs before did is
                // read.
                val context = AppContextHolder.context ?: throw RuntimeException("application use illegal, init() first")
                val deviceId = DeviceIdHolder.token
                if (TextUtils.isEmpty(deviceId) || "000000000000000000000000000000000000" == deviceId) {
                    try {
                        Main.getQueryID(context, "YOUR_CHANNEL", "", 1,
                            QueryIdCallback(null)
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                val params = mutableMapOf<String, Any?>().apply {
                    put("positionCode", 12)
                    put("supportTakeout", pickUpMode)
                    put("deptId", deptId)
                    put("did", DeviceIdHolder.token)
                    put("productList", productList)
                }
                service.fetchPopupConfirm(params)
            },
            successFunc = {orderDetain ->
                _orderDetainConfigInfo.value = orderDetain
                isDetainDialogChecked = true
            },
            errorFunc = {_,_,_->
                _orderDetainConfigInfo.value = null
                isDetainDialogChecked = true

                true
            }
        )
         return false
     }

    /**
     * Sends the create request, which carries the ignored error types and the plan numbers. A
     * second call while one is running is dropped by isCreating.
     */
    fun create() {
        if (isCreating) { return }
        isCreating = true
        // Added on every call, so repeated creates can leave more than one "900" in ignoreList.
        ignoreList.add("900")
        launchRequest(
            {
                val requestParams = OrderPreviewUtils.buildCreateRequest(this, ignoreErrorTypeList, planNoList)
                service.createOrder(requestParams)
            },

            successFunc = {
                isCreating = false
                _createResult.value = it
            },
            errorFunc = { _, code, msg ->
                // 所有异常弹窗处理
                isCreating = false
                _errorResult.value = ApiResult(code, msg)
                false
            }
        )
    }

    /**
     * Opens the payment method list with the chosen method checked; the method picked there comes
     * back through [onSelected].
     */
    fun openPaymentDialog(onSelected: (PaymentMethod) -> Unit) {
        // Does nothing until a payment method has been chosen.
        _paymentMethod.value?.let {
            PaymentNavigator.openCheckedPayment(it, paymentList?.usedChannels, paymentList?.otherChannels, onSelected)
        }
    }

    /**
     * Posting null makes the next fetchOrderRemarkConfig call request the config again.
     */
    fun resetRemarkConfig() { _remarkConfigResult.postValue(null) }

    /**
     * A cached config is posted again to re-notify observers instead of sending a new request.
     */
    fun fetchOrderRemarkConfig() {
        if (_remarkConfigResult.value != null) {
            _remarkConfigResult.postValue(_remarkConfigResult.value)
        } else {
            // Sends one entry per product, with its spuCode and its num as the amount.
            val params = arrayListOf<Map<String, Any?>>()
            productList.forEach {
                params.add(mutableMapOf("spuCode" to it.spuCode, "amount" to it.num))
            }
            launchRequest (
                {
                    val requestParams = mutableMapOf<String, Any>(
                        "productList" to params,
                        "deliveryType" to pickUpMode,
                        "deptId" to deptId
                    )
                    service.fetchRemarkConfig(requestParams)
                },
                successFunc = {it ->
                    it.remarkItemList?.forEach { item ->
                        item.itemList?.forEach { p ->
                            if (p.defaultFlag != null && p.defaultFlag == 1) p.isChecked = true
                            // Items whose status is 1 start with a count of 1, and items with
                            // defaultFlag 1 were marked checked just before; the config is
                            // published only after these defaults are set.
                            if (p.status != null && p.status == 1) p.count =1
                        }
                    }
                    _remarkConfigResult.value = it

                }
            )
        }
    }


//     region 核心 预览
    fun preview(isClearErrorList: Boolean = false, isNeedParams: Boolean = false, error: PromotionActivityError? = null) {

        // The request block syncs payment channels before returning. The success path saves gifts
        // to the cart first, then updates the eat method, coupons and plan numbers, then publishes
        // the result.
        launchRequest(
            {
                // With isNeedParams the ignored error list is first updated or cleared and then
                // sent; without it the list is cleared and no error types are sent.
                val params = if (isNeedParams) {
                    handleIgnoreErrorList(isClearErrorList, error)
                    OrderPreviewUtils.buildPreviewRequest(this, ignoreErrorTypeList, planNoList)
                } else {
                    ignoreErrorTypeList.clear()
                    OrderPreviewUtils.buildPreviewRequest(this, null, planNoList)
                }

                // The preview content is handed to the payment sync before the response is
                // returned, and it may be null.
                val response = service.previewOrder(params)
                val content = response.content
                syncPayListAfterPreview(content)
                response
            },
            successFunc = {result ->

                saveAllToCart(result, {
                    // Runs only after saveAllToCart has updated productList, so observers of
                    // previewResult see the new products.
                    onPreviewNext(result)
                    _previewResult.value = result
                })

            },
            errorFunc = { _, code, msg ->
                // 所有异常弹窗处理
                if (ErrorCodeChecker.instance.isKnownError(code)) {
                    // Error codes the checker recognizes are published as they are.
                    _errorResult.value = ApiResult(code, msg)
                } else {
                    // Codes the checker does not recognize are published as "100", with the server
                    // message kept.
                    _errorResult.value = ApiResult("100", msg)
                }
                false
            }
        )
    }
// endregion
}
