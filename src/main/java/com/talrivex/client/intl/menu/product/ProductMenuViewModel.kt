/*
 * Fetches the product menu for the current shop and flattens it into one list of typed rows for
 * display. requestData cancels any running fetch and sends the shop's deptId, a takeout flag and
 * the prepared cart contents. On success it publishes the first-level menus to productMenu and
 * passes them to processProductList, which builds productList. A missing shop or an empty result
 * publishes empty lists to both.
 */
package com.talrivex.client.intl.menu.product

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.menu.product.ProductMenuApiHolder

import com.talrivex.client.intl.common.cart.CartProvider
import com.talrivex.client.intl.menu.product.bean.ProductListBean
import com.talrivex.client.platform.PlatformViewModel

import coroutines.AppDispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

import app.dialog2.launchRequest

import com.alibaba.android.arouter.launcher.ARouter

import checkout.state.CheckoutStore

class ProductMenuViewModel : PlatformViewModel() {

    private val _productMenu = MutableLiveData<List<ProductListBean>>()
    val productMenu: LiveData<List<ProductListBean>>
        get() = _productMenu

    private val _productList = MutableLiveData<List<Product>>()
    val productList: LiveData<List<Product>>
        get() = _productList

    //用于记录最新的协程请求
    var job: Job? = null

    /**
     * @description 商品菜单封装的数据类型的处理类
     *
     */
    private fun processProductList(
        productList: List<ProductListBean>,
        currency: String?,
    ) {
        // Rows are appended per first-level category in this order: optional banner, header, then
        // for each second-level menu that has products an optional name row and its product rows,
        // then an END_GROUP row. Example: with a banner, menu A (id "5", 2 products) and menu B
        // (id "-1", 3 products), the rows are 0 banner, 1 header, 2 A name, 3–4 A products, 5 B
        // name, 6–8 B products and 9 END_GROUP.
        val tmpList = mutableListOf<Product>()
        productList.forEach { productBean ->
            var bannerProduct: Product? = null
            var isBanner =
                productBean.oneAdvertBanner != null && !productBean.oneAdvertBanner?.imgUrl.isNullOrEmpty()
            if (isBanner) { // 有广告图
                bannerProduct = Product().apply {
                    itemViewType = Product.BANNER_VEW
                    oneAdvertBanner = productBean.oneAdvertBanner
                    tmpList.add(this)
                    productBean.rightPosition = tmpList.size - 1
                }
            }


            val headerProduct = Product().apply {
                itemViewType = Product.HEADER_VIEW
                headerProductBean = HeaderProductBean().apply {
                    kindId = productBean.kindId
                    kindDesc = productBean.kindDesc
                    kindName = productBean.kindName
                    twoProductList = productBean.twoLevelMenuList
                    forwardHasBanner = isBanner
                }
                // The header refers to itself, so every row of the group, the header included,
                // reaches the same header through headerPro.
                headerPro = this
            }
            bannerProduct?.headerPro = headerProduct
            tmpList.add(headerProduct)

            // Overwrites the banner index set above, so rightPosition ends as the index of the
            // header row.
            productBean.rightPosition = tmpList.size - 1
            var isBannerEmpty = true
            for (index in productBean.twoLevelMenuList.indices) {
                val productTwo = productBean.twoLevelMenuList[index]
                // Menus with a null or empty product list add no rows and leave productPosition
                // and twoKindNumber untouched.
                if ((productTwo.threeLevelMenuList != null && !productTwo.threeLevelMenuList!!.isEmpty())) {
                    // also returns the size read before its block runs, so productPosition is the
                    // index of the menu's first row, whether that is a name row or a product.
                    productTwo.productPosition = tmpList.size.also {
                        // isBannerEmpty stays true only until the first non-empty menu. That menu
                        // and every menu whose twoKindId is "-1" get a name row, while the others
                        // start directly with products.
                        if (isBannerEmpty || productTwo.twoKindId == "-1") {
                            val secondName = Product().apply {
                                itemViewType = Product.SECOND_VIEW
                                twoProductBean = productTwo
                                headerPro = headerProduct
                                twoProductIndex =
                                    if (productTwo.twoKindId == "-1") -1 else index
                                tmpList.add(this)
                            }

                        }
                    }
                    productTwo.threeLevelMenuList!!.forEachIndexed { threeIndex, bean ->

                        val tempProduct = Product().apply {
                            itemViewType = if (bean.productType == 0) Product.PRODUCT_VIEW
                            else Product.PACKAGE_VIEW
                            // Within a "-1" menu every product after the first starts folded;
                            // products in other menus never do.
                            isFold = threeIndex != 0 && "-1" == productTwo.twoKindId
                            twoProductBean = productTwo
                            // Writes into the shared ProductBean, so the menus published in
                            // productMenu also carry the currency and background colour.
                            bean.currency = currency ?: ""
                            bean.productBgColor = productBean.productBgColor
                            product = bean
                            headerPro = headerProduct
                            twoProductIndex = index
                        }
                        tmpList.add(tempProduct)
                    }
                    productTwo.twoKindNumber = productTwo.threeLevelMenuList!!.size
                    isBannerEmpty = false
                }
            }

            val footProduct = Product().apply {
                itemViewType = Product.END_GROUP
                headerPro = headerProduct
            }
            tmpList.add(footProduct)
        }


        val footProduct =
            Product().apply {
                // Added once after all categories; 666 matches none of Product's type constants.
                itemViewType =
                    666 //列表末尾的占位条目

            }

        tmpList.add(footProduct)
        _productList.value = tmpList
    }

    /**
     * @description 用于请求商品列表数据 并发出异步请求 最终更新ui
     */
    fun requestData(
        isRefresh: Boolean = false,
        autoShowLoading: Boolean = false,
        kindId: String = "",
        onFinish: (Boolean, String) -> Unit = { _, _ -> },
    ) {
        // An unfinished earlier request is cancelled before a new one starts, so two fetches do
        // not run side by side.
        job?.let { runningJob ->
            if (runningJob.isActive) {
                runningJob.cancel()
            }
        }

        // Without a shop or deptId no request is made and both lists are emptied. The early return
        // skips assigning job, so job keeps its previous value and onFinish is not called.
        job = CheckoutStore.instance.shop?.deptId?.let { pickUpDeptId ->
            launchRequest(
                {
                    ProductMenuApiHolder.api.fetchProductList(hashMapOf<String, Any?>().apply {
                        put("deptId", pickUpDeptId)
                        put(
                            "supportTakeout",
                            if (CheckoutStore.instance.isConfirmed) "1" else "0"
                        )
                        // The cart contents are prepared on the background dispatcher and awaited
                        // before the request is sent.
                        put("productList", withContext(AppDispatchers.background) {
                            (ARouter.getInstance()
                                .navigation(CartProvider::class.java) as CartProvider).prepare()
                        })
                    })
                },
                {
                    if (!it.firstLevelMenuList.isNullOrEmpty()) {
                        _productMenu.value = it.firstLevelMenuList!!

                        processProductList(
                            it.firstLevelMenuList!!, it.currency
                        )
                    } else {
                        _productMenu.value = arrayListOf()
                        _productList.value = arrayListOf()
                    }
                    // Runs after both branches of the success handler and passes the caller's
                    // isRefresh and kindId back.
                    onFinish(isRefresh, kindId)
                },
                { _, _, _ -> false },
                autoShowLoading
            )
        } ?: run {
            _productMenu.value = arrayListOf()
            _productList.value = arrayListOf()
            return
        }
    }
}
