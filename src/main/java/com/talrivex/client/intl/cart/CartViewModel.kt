/*
 * Syncs the locally stored cart with the server for the selected shop and writes the server's
 * answer back. requestData cancels an earlier active run, then on the IO dispatcher reads all
 * local rows, sends them with the shop's deptId to the cart API, and on success calls
 * saveAllToCart before posting to cartContent. cartReset receives 1 when there is no shop or no
 * local row. On an empty cart or a failed call, the cart-dialog flag in MenuDialogManager is
 * cleared on the main thread and its show callback may run.
 */
package com.talrivex.client.intl.cart

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.room.Room
import com.talrivex.client.intl.cart.bean.CartContentBean
import com.talrivex.client.intl.cart.dao.AppDatabase
import com.talrivex.client.intl.cart.dao.CartProduct
import com.talrivex.client.platform.ApiSuccessResponse
import com.talrivex.client.platform.PlatformViewModel
import app.cart.CartPreviewMapper
import app.cart.ComboSortByAmount
import app.cart.ComboSortBySkuCode
import app.cart.ComboSortBySortId
import app.cart.CartApiProvider.cartApi
import app.cart2.CartDatabaseHolder
import app.menu.dialog.MenuDialogManager
import checkout.state.CheckoutStore
import app.dialog2.awaitApiResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.net.Logger
import appcontext.AppContextHolder

class CartViewModel : PlatformViewModel() {
    private val _cartContent = MutableLiveData<CartContentBean>()
    val cartContent: LiveData<CartContentBean> = _cartContent
    /**
     * Holds the latest launched request so that the next call can cancel it.
     */
    var job: Job? = null

    /**
     * Only ever set to 1 in this class, when there is no shop or no stored cart row.
     */
    private val _cartReset = MutableLiveData<Int>()
    val cartReset: LiveData<Int> = _cartReset

    fun requestData() {
        val shop = CheckoutStore.instance.shop
        // setValue is used here, so requestData must be called on the main thread; the later paths
        // post from the IO thread instead.
        if (shop == null) {
            _cartReset.value = 1
            return
        }
        // Cancellation is cooperative, so the earlier run stops only at its next suspension point,
        // such as the API await or a switch to the main thread.
        if (job != null && job!!.isActive) {
            job?.cancel()
        }

        job = viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // Builds the shared Room database once when none is held; migrations cover
                // versions 1 to 3, and a version gap without a migration path makes Room recreate
                // the tables, losing the stored rows.
                if (CartDatabaseHolder.instance == null) {
                    val context = AppContextHolder.context ?: throw RuntimeException("application use illegal, init() first")
                    val instance = Room.databaseBuilder(context, AppDatabase::class.java, "cart.db")
                            .addMigrations(CartDatabaseHolder.MIGRATION_1_2, CartDatabaseHolder.MIGRATION_2_3)
                            .fallbackToDestructiveMigration().build()
                    CartDatabaseHolder.instance = instance
                }

                val carts = CartDatabaseHolder.instance!!.cartProductDao().getAll()
                Logger.setTag("CartViewModel")
                Logger.log("查询数据库：${carts.size}条")
                // Nothing to sync: the reset is posted because this runs on the IO thread, and the
                // dialog flags are changed on the main thread.
                if (carts.isEmpty()) {
                    _cartReset.postValue(1)
                    withContext(Dispatchers.Main) {
                        MenuDialogManager.cartDialogShown = false
                        Logger.setTag("MenuDialogManager")
                        Logger.log("cartDialogShow:${MenuDialogManager.cartDialogShown}")
                        // cartDialogShown was just set to false, so the callback runs only when
                        // storeDialogShown is also false.
                        if (!MenuDialogManager.storeDialogShown && !MenuDialogManager.cartDialogShown) {
                            MenuDialogManager.onShowCallback?.invoke()
                        }
                    }
                    return@withContext
                }

                val params = HashMap<String, Any?>()
                // The shop is read again here and may have been cleared since the check above, in
                // which case deptId is sent as null.
                var storeNo = CheckoutStore.instance.shop?.deptId
                params["deptId"] = storeNo
                params["supportTakeout"] = if (CheckoutStore.instance.isConfirmed) 1 else 0
                val paramCartProducts = CartPreviewMapper.toParamCartProducts(carts)
                params["productList"] = paramCartProducts

                Logger.setTag("CartViewModel")
                Logger.log("同步接口 门店：${params["deptId"]}")
                val result = awaitApiResponse {
                    cartApi.value.fetchShoppingCart(params)!!
                }
                // Any non-success result leaves the stored rows and cartContent unchanged and runs
                // the same dialog check as the empty-cart path.
                if (result !is ApiSuccessResponse<*>) {
                    withContext(Dispatchers.Main) {
                        MenuDialogManager.cartDialogShown = false
                        Logger.setTag("MenuDialogManager")
                        Logger.log("cartDialogShow:${MenuDialogManager.cartDialogShown}")
                        if (!MenuDialogManager.storeDialogShown && !MenuDialogManager.cartDialogShown) {
                            MenuDialogManager.onShowCallback?.invoke()
                        }
                    }
                    return@withContext
                }
                // A success with null content ends the run without a reset, content or dialog
                // update.
                val contentBean = result.content ?: return@withContext
                Logger.setTag("CartViewModel")
                Logger.log("返回：${contentBean.cartItemReList?.size}")
                // Rows are replaced before the bean is posted, so the database already holds the
                // server cart when cartContent changes.
                saveAllToCart(contentBean)
                _cartContent.postValue(contentBean)
            }
        }
    }

    /**
     * Runs in the caller's IO context; maps each returned item to a CartProduct holding its combos
     * as child products, then hands the whole list to replaceAll, an empty list when
     * cartItemReList is null.
     */
    private suspend fun saveAllToCart(cartContentBean: CartContentBean) {
        val cartProductList: MutableList<CartProduct> = ArrayList()
        val dataBeanList = cartContentBean.cartItemReList
        if (dataBeanList != null) {
            for (dataBean in dataBeanList) {
                val cartProduct = CartProduct()
                // 由商品编码、套餐明细、权益号和赠品标记拼出商品标识
                val builder = StringBuilder()
                // For spuCode S1, a blank skuCode, one combo with sortId 2, skuCode K and amount
                // 1, no benefit number and beGift false, the tag becomes S1-X-[2-K-1]false.
                builder.append(dataBean.spuCode)
                        .append("-")
                        .append(dataBean.skuCode.ifBlank { "X" })
                        .append("-")
                val comboReList = dataBean.comboList
                if (comboReList != null) {
                    // sortWith is stable, so the last sort decides the order and the earlier ones
                    // only break its ties, giving combos one order whatever order the server sent;
                    // the list is sorted in place, so the child products below follow it.
                    if (comboReList.size > 1) comboReList.sortWith(ComboSortBySortId())
                    if (comboReList.size > 1) comboReList.sortWith(ComboSortBySkuCode())
                    if (comboReList.size > 1) comboReList.sortWith(ComboSortByAmount())
                    for (comboReBean in comboReList) {
                        builder.append("[")
                                .append(comboReBean.sortId)
                                .append("-")
                                .append(comboReBean.skuCode)
                                .append("-")
                                .append(comboReBean.amount)
                                .append("]")
                    }
                }
                builder.append(dataBean.transmission?.benefitNo ?: "")
                builder.append(dataBean.beGift)
                Logger.setTag("test")
                Logger.log("ParamCartProduct tag = $builder")
                cartProduct.tag = builder.toString()
                cartProduct.skuCode = dataBean.skuCode
                cartProduct.spuCode = dataBean.spuCode
                cartProduct.amount = dataBean.amount
                cartProduct.mode = dataBean.mode
                cartProduct.productType = dataBean.productType
                // An addTime of 0 is treated as unset and replaced by the current time in
                // milliseconds.
                cartProduct.date = if (dataBean.addTime == 0L) System.currentTimeMillis() else dataBean.addTime
                cartProduct.benefitNo = dataBean.transmission?.benefitNo ?: ""
                cartProduct.beGift = if (dataBean.beGift) 1 else 0
                val comboList = dataBean.comboList
                if (comboList != null) {
                    for (combo in comboList) {
                        // packageProducts stays null for items whose combo list is null or empty.
                        if (cartProduct.packageProducts == null) {
                            cartProduct.packageProducts = ArrayList()
                        }
                        val comboProduct = CartProduct()
                        combo.sortId?.let { comboProduct.sortId = it }
                        comboProduct.spuCode = combo.spuCode
                        comboProduct.skuCode = combo.skuCode
                        comboProduct.amount = combo.amount
                        comboProduct.mode = combo.mode
                        comboProduct.productType = combo.productType
                        cartProduct.packageProducts!!.add(comboProduct)
                    }
                }
                cartProductList.add(cartProduct)
            }
        }
        // The same lazy build as in requestData, so this function does not depend on that call
        // having created the database.
        if (CartDatabaseHolder.instance == null) {
            val context = AppContextHolder.context ?: throw RuntimeException("application use illegal, init() first")
            val instance = Room.databaseBuilder(context, AppDatabase::class.java, "cart.db")
                    .addMigrations(CartDatabaseHolder.MIGRATION_1_2, CartDatabaseHolder.MIGRATION_2_3)
                    .fallbackToDestructiveMigration().build()
            CartDatabaseHolder.instance = instance
        }
        // The server's cart takes the place of the local rows, which it was checked from.
        CartDatabaseHolder.instance!!.cartProductDao().replaceAll(cartProductList)
    }

}
