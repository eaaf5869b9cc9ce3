/*
 * Drives a product detail screen: each request goes through RequestHelper.launchRequest and
 * publishes its result into its own LiveData, while cart edits go through a CartProvider resolved
 * by ARouter. Most requests send the shop's deptId and a supportTakeout flag read from
 * CheckoutStore at call time. Cart writes run on the IO dispatcher between postShowLoading and
 * postDismissLoading, then call the caller's onFinish on Main. A successful requestData can chain
 * into upgradePop. The two count helpers sum cart quantities by entry type and mode into a
 * CartCountBean.
 */
package com.talrivex.client.intl.productdetail

import account.AccountManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import checkout.state.CheckoutStore
import com.alibaba.android.arouter.launcher.ARouter
import com.talrivex.client.intl.common.cart.CartProvider
import com.talrivex.client.intl.common.preview.bean.PreviewProductBean
import com.talrivex.client.intl.common.preview.bean.TransmissionBean
import com.talrivex.client.intl.productdetail.bean.CartCountBean
import com.talrivex.client.intl.productdetail.bean.MatchComboBean
import com.talrivex.client.intl.productdetail.bean.OneSaleAttrDTO
import com.talrivex.client.intl.productdetail.bean.ProductDetailBean
import com.talrivex.client.intl.productdetail.bean.UpgradePopBean
import com.talrivex.client.platform.PlatformViewModel
import app.dialog2.RequestHelper
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import productdetail.ProductDetailApiProvider

class ProductDetailViewModel : PlatformViewModel() {
    /**
     * Resolved once when the view model is constructed and shared by every cart method below; the
     * navigation result is cast straight to CartProvider.
     */
    val provider = ARouter.getInstance().build("/cart/provider").navigation() as CartProvider

    private val _productDetail = MutableLiveData<ProductDetailBean>()
    val productDetail: LiveData<ProductDetailBean> = _productDetail

    /**
     * Kept apart from productDetail so that a price recalculation from calPrice does not replace
     * the full detail the screen shows.
     */
    private val _productPrice = MutableLiveData<ProductDetailBean>()
    val productPrice: LiveData<ProductDetailBean> = _productPrice

    private val _matchComboBean = MutableLiveData<MatchComboBean>()
    val matchComboBean: LiveData<MatchComboBean> = _matchComboBean

    private val _upgradePopLiveData = MutableLiveData<UpgradePopBean>()
    val upgradePop: LiveData<UpgradePopBean> = _upgradePopLiveData

    /**
     * Set true when calPrice starts and set false again on both success and error.
     */
    private val _newLoading = MutableLiveData<Boolean>()
    val newLoading: LiveData<Boolean> = _newLoading

    /**
     * Builds a fresh cart entry from the detail, with null amount and mode becoming 0 and null
     * codes becoming an empty string. Type is fixed at 0, so getCartCurrentCount counts the entry
     * by its own num. onFinish runs on Main only after the IO block has returned and loading has
     * been dismissed.
     */
    fun addCart(productDetailBean: ProductDetailBean, onFinish: () -> Unit) {
        viewModelScope.launch(Dispatchers.Main) {
            postShowLoading()
            withContext(Dispatchers.IO) {
                val bean = PreviewProductBean()
                bean.num = productDetailBean.amount ?: 0
                bean.spuCode = productDetailBean.spuCode ?: ""
                bean.skuCode = productDetailBean.skuCode ?: ""
                bean.mode = productDetailBean.mode ?: 0
                bean.type = 0
                // Only benefitNo is carried over, so a detail without transmission still yields a
                // TransmissionBean holding an empty benefitNo.
                bean.transmission =
                    TransmissionBean(productDetailBean.transmission?.benefitNo ?: "")
                provider.addProduct(bean)
            }
            postDismissLoading()
            onFinish()
        }
    }

    //替换购物车里的商品
    fun updateCart(
        oldProductDetailBean: PreviewProductBean,
        productDetailBean: ProductDetailBean,
        onFinish: () -> Unit
    ) {
        viewModelScope.launch(Dispatchers.Main) {
            postShowLoading()
            withContext(Dispatchers.IO) {
                val bean = PreviewProductBean()
                bean.num = productDetailBean.amount ?: 0
                bean.spuCode = productDetailBean.spuCode ?: ""
                bean.skuCode = productDetailBean.skuCode ?: ""
                bean.mode = productDetailBean.mode ?: 0
                bean.type = 0
                // Unlike addCart, the detail's transmission object is reused as it is, so it can
                // be null here.
                bean.transmission = productDetailBean.transmission
                // The gift flag is copied from the old entry only when it is true; otherwise the
                // new bean keeps its own default.
                if (oldProductDetailBean.beGift) {
                    bean.beGift = oldProductDetailBean.beGift
                }
                // The old entry is passed so the provider can tell which cart line the new bean
                // replaces.
                provider.replaceProduct(oldProductDetailBean, bean)
            }
            postDismissLoading()
            onFinish()
        }
    }

    fun calPrice(
        spuCode: String?,
        skuCode: String?,
        oneSaleAttrDTOList: List<OneSaleAttrDTO>?,
        amount: Int
    ) {
        // calPrice does not check deptId, so a missing shop sends deptId as null, whereas
        // requestData stops before requesting.
        _newLoading.postValue(true)
        RequestHelper.launchRequest(this, {
            val map = HashMap<String, Any?>()
            map["deptId"] = CheckoutStore.instance.shop?.deptId
            // Sends 1 when CheckoutStore reports the store as confirmed and 0 otherwise; the same
            // rule is used by matchCombo and requestData.
            map["supportTakeout"] = if (CheckoutStore.instance.isConfirmed) 1 else 0
            map["spuCode"] = spuCode
            map["skuCode"] = skuCode
            map["amount"] = amount
            map["oneSaleAttrDTOList"] = oneSaleAttrDTOList
            ProductDetailApiProvider.getApi(this).calculatePrice(map)
        }, onSuccess = {
            _newLoading.postValue(false)
            _productPrice.value = it
        }, onError = { _, _, msg ->
            _newLoading.postValue(false)
            postShowNetErrorMsg(msg)
            false
        }, false)
    }

    /**
     * Reads every cart entry through the provider and returns all three totals together. For
     * example, a type-0 entry with num 2 and mode 0, plus a type-1 entry whose children have num 1
     * with mode 1 and num 3 with mode 0, gives current 6, doing 5 and out 1. A null product list
     * gives all zeros.
     */
    suspend fun getCartCurrentCount(): CartCountBean {
        var currentCount = 0
        var doing = 0
        var out = 0
        val carProducts = provider.getProducts()
        val bean = CartCountBean()
        carProducts?.forEach {
            // A type-0 entry counts by its num, while its mode decides whether it also counts
            // toward doing (0) or out (1); other modes add only to the current count.
            if (it.type == 0) {
                currentCount += it.num
                if (it.mode == 0) {
                    doing += it.num
                }
                if (it.mode == 1) {
                    out += it.num
                }
            }
            // A type-1 entry counts only through its children, and its own num is ignored; a null
            // child list adds nothing. Entries whose type is neither 0 nor 1 are skipped.
            if (it.type == 1) {
                it.childProductList?.forEach { product ->
                    currentCount += product.num
                    if (product.mode == 0) {
                        doing += product.num
                    }
                    if (product.mode == 1) {
                        out += product.num
                    }
                }
            }
        }
        bean.cartCurrentCount = currentCount
        bean.cartDoingCount = doing
        bean.cartOutCount = out
        return bean
    }

    /**
     * Applies the type-0 rule to one entry whatever its type. For example, num 3 with mode 1 gives
     * current 3, doing 0 and out 3.
     */
    fun getCurrentCount(bean: PreviewProductBean): CartCountBean {
        val countBean = CartCountBean()
        val currentCount = bean.num
        val doing = if (bean.mode == 0) bean.num else 0
        val out = if (bean.mode == 1) bean.num else 0
        countBean.cartCurrentCount = currentCount
        countBean.cartDoingCount = doing
        countBean.cartOutCount = out
        return countBean
    }

    /**
     * Makes no request for a null or empty spuCode. On success, the response's currency, or an
     * empty string, is copied onto each combo before publishing. The error handler returns false
     * and shows no message.
     */
    fun matchCombo(spuCode: String?) {
        if (spuCode.isNullOrEmpty()) return
        RequestHelper.launchRequest(this, {
            val map = HashMap<String, Any?>()
            map["deptId"] = CheckoutStore.instance.shop?.deptId
            map["supportTakeout"] = if (CheckoutStore.instance.isConfirmed) 1 else 0
            map["spuCode"] = spuCode
            ProductDetailApiProvider.getApi(this).fetchMatchCombo(map)
        }, onSuccess = {
            it.comboList?.forEach { combo ->
                combo.currency = it.currency ?: ""
            }
            _matchComboBean.value = it
        }, onError = { _, _, _ -> false })
    }

    /**
     * Sends an empty parameter map and ignores the response.
     */
    fun notPopInDays() {
        RequestHelper.launchRequest(this, {
            val map = HashMap<String, Any?>()
            ProductDetailApiProvider.getApi(this).checkNotPopInDays(map)
        }, onSuccess = {})
    }

    /**
     * With no shop deptId, it calls onError and sends no request. On success it publishes the
     * detail and then asks for the upgrade popup only when the user is logged in, the detail has
     * no transmission and position is exactly 0, so a null position never triggers it. On error it
     * shows the message and calls onError.
     */
    fun requestData(
        spuCode: String?,
        skuCode: String?,
        position: Int?,
        benefitNo: String? = "",
        onError: () -> Unit = {},
    ) {
        val deptId = CheckoutStore.instance.shop?.deptId
        if (deptId == null) {
            onError()
            return
        }
        RequestHelper.launchRequest(this, {
            val map = HashMap<String, Any?>()
            map["deptId"] = deptId
            map["supportTakeout"] = if (CheckoutStore.instance.isConfirmed) 1 else 0
            map["spuCode"] = spuCode
            map["skuCode"] = skuCode
            map["position"] = position
            map["benefitNo"] = benefitNo
            ProductDetailApiProvider.getApi(this).fetchDetail(map)
        }, onSuccess = {
            _productDetail.value = it
            val accountManager = AccountManager.getInstance()
            if (accountManager.isLoggedIn()) {
                if (it.transmission == null) {
                    if (position == 0) {
                        // deptId is passed as text, and supportTakeout is read again at success
                        // time, so it reflects the store state after the response rather than at
                        // request time.
                        upgradePop(
                            deptId = deptId.toString(),
                            supportTakeout = if (CheckoutStore.instance.isConfirmed) 1 else 0,
                            spuCode = spuCode,
                        )
                    }
                }
            }
        }, onError = { _, _, msg ->
            postShowNetErrorMsg(msg)
            onError()
            false
        })
    }

    /** 查换购商品 */
    suspend fun selectDbBenefitNo(benefitNo: String): Int {
        // Returns how many cart entries the provider loads for the given benefitNo, which is 0
        // when none match.
        return provider.loadProducts(benefitNo).size
    }

    /**
     * 升级弹窗是否弹窗
     *
     * @param deptId 商铺id
     * @param supportTakeout 是否确定了门店
     * @param spuCode 商品id
     */
    fun upgradePop(deptId: String?, supportTakeout: Int?, spuCode: String?) {
        // Any parameter may be null and is put into the map as null. The response is published to
        // upgradePop, and no onError handler is passed here.
        RequestHelper.launchRequest(this, {
            val map = hashMapOf<String, Any?>(
                "deptId" to deptId,
                "supportTakeout" to supportTakeout,
                "spuCode" to spuCode,
            )
            ProductDetailApiProvider.getApi(this).fetchUpgradePop(map)
        }, onSuccess = {
            _upgradePopLiveData.value = it
        })
    }

}
