/*
 * Loads a combo's detail into LiveData and turns the user's combo selection into cart entries.
 * requestData builds a request map from CheckoutStore and its arguments, then fetches the combo
 * detail. It clears preselection on products that have no selectable quantity and picks a checked
 * product per floor. It then publishes the result and posts DetailFinishEvent. updateCart and
 * saveCart flatten the selected floor products into one type 1 PreviewProductBean with children
 * and hand it to the CartProvider on the io dispatcher, between loading calls. The two count
 * methods sum quantities by mode, either for one entry or for the whole cart.
 */
package com.talrivex.client.intl.productdetail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import coroutines.AppDispatchers
import com.talrivex.client.intl.common.cart.CartProvider
import com.talrivex.client.intl.common.preview.bean.PreviewProductBean
import com.talrivex.client.intl.productdetail.bean.CalPriceParam
import com.talrivex.client.intl.productdetail.bean.CartCountBean
import com.talrivex.client.intl.productdetail.bean.DetailFinishEvent
import com.talrivex.client.intl.productdetail.bean.PackageDetailBean
import com.talrivex.client.platform.PlatformViewModel
import checkout.state.CheckoutStore
import productdetail.ProductDetailApiProvider
import app.dialog2.RequestHelper
import app.net.Logger
import org.greenrobot.eventbus.EventBus
import com.alibaba.android.arouter.launcher.ARouter
import coroutines.CoroutineLauncher

class ProductPackageDetailViewModel : PlatformViewModel() {

    /**
     * Resolved through the ARouter path when the view model is constructed; the cast throws at
     * that point if the route yields null or a different type.
     */
    private val provider: CartProvider =
        ARouter.getInstance().build("/cart/provider").navigation() as CartProvider

    // 套餐详情
    private val _productDetail = MutableLiveData<PackageDetailBean>()
    val productDetail: LiveData<PackageDetailBean> = _productDetail

    private val _newLoading: MutableLiveData<Boolean> = MutableLiveData()
    val newLoading: LiveData<Boolean> = _newLoading

    fun requestData(
        spuCode: String?,
        position: Int = 0,
        previewTakeoutSpuCode: String? = null,
        productList: List<CalPriceParam>? = null,
        defaultFloorSortId: Int? = null,
        defaultPosition: Int = -1,
        onError: () -> Unit = {},
    ) {
        // Set back to false in both the success and the error callback.
        _newLoading.postValue(true)
        RequestHelper.launchRequest(
            this, {
                HashMap<String, Any?>().apply {
                    // Null when CheckoutStore has no shop; the key is still put into the map.
                    put("deptId", (CheckoutStore.instance.shop?.deptId))
                    put("productType", 1)
                    put("supportTakeout", if (CheckoutStore.instance.isConfirmed) 1 else 0)
                    put("spuCode", spuCode)
                    // Carries the caller's position, 0 by default.
                    put("firstPreViewUpdate", position)
                    put("productList", productList)
                    put("locationSpuCode", previewTakeoutSpuCode)
                }.let {
                    ProductDetailApiProvider.getApi(this@ProductPackageDetailViewModel).fetchComboDetail(it)
                }
            }, {
                _newLoading.postValue(false)

                // Floors whose comboProductList is null are left untouched.
                it.comboFloorList?.forEach { floor ->

                    floor.comboProductList?.let { products ->

                        // 无可选数量的商品不预选
                        products.forEach { product ->
                            if (product.maxAmount <= 0) {
                                // Runs before the checked-position choice below, so a product with
                                // maxAmount of 0 or less fails the amount > 0 test there and is
                                // never checked.
                                product.amount = 0
                            }
                        }

                        // Nullable equality: if defaultFloorSortId is null, a floor whose sortId
                        // is also null takes this branch, and the previewTakeoutSpuCode match is
                        // skipped for that floor.
                        if (floor.sortId == defaultFloorSortId) {

                            // The range is empty for an empty list, and the default -1 falls
                            // outside it, so nothing is checked then; with 3 products, positions 0
                            // to 2 are accepted.
                            if (defaultPosition in 0..products.size - 1) {
                                products.get(defaultPosition).run {
                                    if ((amount ?: 0) > 0) {
                                        floor.checkedPosition = defaultPosition
                                    }
                                }
                            }
                        } else if (!previewTakeoutSpuCode.isNullOrEmpty()) {
                            // Each match with a positive amount overwrites checkedPosition, so
                            // when several products share the spuCode, the last matching index
                            // wins.
                            products.forEachIndexed { index, product ->
                                if (product.spuCode == previewTakeoutSpuCode) {
                                    if ((product.amount ?: 0) > 0) {
                                        floor.checkedPosition = index
                                    }
                                }
                            }
                        }
                    }

                }

                // Assigned directly rather than posted, so active observers get the detail before
                // DetailFinishEvent is sent; LiveData requires this assignment on the main thread.
                _productDetail.value = it
                EventBus.getDefault().post(DetailFinishEvent())
            }, onError = { _, _, msg ->
                onError()
                _newLoading.postValue(false)
                postShowNetErrorMsg(msg)
                false
            }, false
        )
    }

    /**
     * 修改购物车
     */
    fun updateCart(
        oldProductDetailBean: PreviewProductBean,
        productDetailBean: PackageDetailBean,
        onFinish: () -> Unit,
    ) {
        // The block runs on the main dispatcher; only the bean building and replaceProduct move to
        // the io dispatcher, and onFinish runs after that returns.
        CoroutineLauncher.launch(scope = viewModelScope, context = AppDispatchers.main, block = {
            postShowLoading()
            CoroutineLauncher.withContext(AppDispatchers.io) {
                val replaceBean =
                    PreviewProductBean().apply {
                        // The combo's own quantity comes from the detail bean here, whereas
                        // saveCart takes it as a parameter.
                        num = productDetailBean.amount ?: 0
                        type = 1
                        spuCode = productDetailBean.comboCode ?: ""
                        childProductList = ArrayList()
                    }
                // Elvis binds tighter than >, so the test reads (amount ?: 0) > 0, and products
                // with a null or zero amount are left out of the children.
                productDetailBean.comboFloorList?.forEach { floor ->
                    floor.comboProductList?.forEach { bean ->
                        if (bean.amount ?: 0 > 0) {
                            (replaceBean.childProductList as ArrayList).add(PreviewProductBean().apply {
                                num = bean.amount ?: 0
                                mode = bean.mode ?: 0
                                skuCode = bean.skuCode ?: ""
                                spuCode = bean.spuCode ?: ""
                                // A null floor sortId or storeyType becomes 0 on the child.
                                sortId = floor.sortId ?: 0
                                floorType = floor.storeyType ?: 0
                            })
                        }
                    }
                }
                // The old cart entry is replaced by the rebuilt one rather than kept alongside it.
                provider.replaceProduct(oldProductDetailBean, replaceBean)
            }
            postDismissLoading()
            onFinish()
        })

    }

    /**
     * 添加购物车
     */
    fun saveCart(num: Int, productDetailBean: PackageDetailBean, onFinish: () -> Unit) {
        // No dispatcher is passed here, unlike updateCart; the children are built the same way as
        // there before addProduct.
        CoroutineLauncher.launch(scope = viewModelScope, block = {
            postShowLoading()
            CoroutineLauncher.withContext(AppDispatchers.io) {
                val replaceBean =
                    PreviewProductBean().apply {
                        this.num = num
                        type = 1
                        spuCode = productDetailBean.comboCode ?: ""
                        childProductList = ArrayList()
                    }
                productDetailBean.comboFloorList?.forEach { floor ->
                    floor.comboProductList?.forEach { bean ->
                        if (bean.amount ?: 0 > 0) {
                            (replaceBean.childProductList as ArrayList).add(PreviewProductBean().apply {
                                this.num = bean.amount ?: 0
                                mode = bean.mode ?: 0
                                skuCode = bean.skuCode ?: ""
                                spuCode = bean.spuCode ?: ""
                                sortId = floor.sortId ?: 0
                                floorType = floor.storeyType ?: 0
                            })
                        }
                    }
                }
                provider.addProduct(replaceBean)
            }
            postDismissLoading()
            onFinish()
        })


    }


    /**
     * Sums one cart entry's children by mode and multiplies each total by the entry's num. For
     * example, children with num 1 mode 0 and num 2 mode 1, under a p.num of 3, give current 9,
     * doing 3 and out 6.
     */
    fun getCurrentCount(p: PreviewProductBean):CartCountBean {
        var cartCurrentCount = 0
        var cartDoingCount = 0
        var cartOutCount = 0
            p.childProductList?.forEach {
                Logger.tag("PreviewProductBean")
                Logger.d("spuCode:${it.spuCode}  mode:${it.mode}")
                cartCurrentCount += it.num
                // A child whose mode is neither 0 nor 1 adds only to the current total.
                if (it.mode == 0) {
                    cartDoingCount += it.num
                }
                if (it.mode == 1) {
                    cartOutCount += it.num
                }
            }

        return CartCountBean().apply {
            this.cartCurrentCount = cartCurrentCount *p.num
            this.cartDoingCount = cartDoingCount *p.num
            this.cartOutCount = cartOutCount *p.num
        }
    }

    /**
     * Counts type 0 entries by their num, while type 1 entries add their children's num
     * unscaled by the combo's own num; this differs from getCurrentCount.
     */
    suspend fun getCartCurrentCount():CartCountBean {
        var cartCurrentCount = 0
        var cartDoingCount = 0
        var cartOutCount = 0
        // A null product list yields 0 for all three counts.
        provider.getProducts()?.forEach { bean ->
            if (bean.type == 0) {
                cartCurrentCount += bean.num
                if (bean.mode == 0) {
                    cartDoingCount += bean.num
                }
                if (bean.mode == 1) {
                    cartOutCount += bean.num
                }
            }
            // An entry whose type is neither 0 nor 1 contributes nothing to any count.
            if (bean.type == 1) {
                //计算当前数量
                bean.childProductList?.forEach {
                    cartCurrentCount += it.num
                    if (it.mode == 0) {
                        cartDoingCount+= it.num
                    }
                    if (it.mode == 1) {
                        cartOutCount += it.num
                    }
                }
            }

        }
        return CartCountBean().apply {
            this.cartCurrentCount = cartCurrentCount
            this.cartDoingCount = cartDoingCount
            this.cartOutCount = cartOutCount
        }

    }

}
