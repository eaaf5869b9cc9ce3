/*
 * Starts checkout from the cart. launch reads every stored cart product on the IO dispatcher,
 * opening the Room cart database on first use, and maps each row to a preview bean. Back on the
 * caller's context, the products are expanded and combined with the cart's plan numbers and the
 * CheckoutStore's pick-up or delivery choice. The result is routed to the checkout screen, or a
 * toast appears when the shop lacks a usable department id.
 */
package app.cart

import android.widget.Toast
import androidx.room.Room
import app.cart2.CartDatabaseHolder
import app.preview.ProductExpander
import appcontext.AppContextHolder
import checkout.state.CheckoutStore
import com.alibaba.android.arouter.launcher.ARouter
import com.talrivex.client.intl.cart.dao.AppDatabase
import com.talrivex.client.intl.common.objs.ShopObj
import com.talrivex.client.intl.common.preview.bean.PreviewProductBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CheckoutLauncher(private val shop: ShopObj, private val cartFragment: CartFragment) {

    suspend fun launch() {
        val previewProducts = withContext(Dispatchers.IO) {
            // The built database is cached in CartDatabaseHolder, so later calls reuse it.
            if (CartDatabaseHolder.instance == null) {
                val application = AppContextHolder.application
                    ?: throw RuntimeException("application use illegal, init() first")
                CartDatabaseHolder.instance =
                    Room.databaseBuilder(application, AppDatabase::class.java, "cart.db")
                        .addMigrations(CartDatabaseHolder.MIGRATION_1_2, CartDatabaseHolder.MIGRATION_2_3)
                        .fallbackToDestructiveMigration()
                        .build()
            }
            CartDatabaseHolder.instance!!.cartProductDao().getAll().map { CartPreviewMapper.toPreviewBean(it) }
        }
        launch(previewProducts)
    }

    private fun launch(products: List<PreviewProductBean>) {
        // Stays empty when the cart content or its plan number list is null or empty, and the
        // empty list is still passed to checkout.
        var dateList = ArrayList<Any>()
        val deptId = shop.deptId.toString()
        val planNoList = cartFragment.cartContent?.planNoList
        if (!planNoList.isNullOrEmpty()) {
            dateList.addAll(planNoList)
        }
        val previewProducts = ProductExpander.expandProducts(products)

        //下单
        val store = CheckoutStore.instance
        // A confirmed store selection means mode 1: shopInfo is null and addressInfo carries the
        // delivery address. Otherwise mode 0 sends the store's shop and a null address.
        val pickUpMode = if (store.isConfirmed) 1 else 0
        val shopTemp = if (pickUpMode == 0) {
            store.shop
        } else {
            null
        }
        val address = if (pickUpMode == 0) {
            null
        } else {
            store.deliveryAddress
        }
        // A null deptId becomes the text "null" through toString, so that string is rejected along
        // with blank ids. For example, deptId null gives "null" and takes the toast branch.
        if (deptId.isNotBlank() && "null" != deptId) {
            ARouter.getInstance()
                .build("/trade/checkout")
                .withSerializable(
                    "productList", previewProducts
                )
                .withSerializable(
                    "planNoList", dateList
                )
                .withInt(
                    "shopMode", 1
                )
                .withSerializable(
                    "shopInfo", shopTemp
                )
                .withSerializable("addressInfo", address)
                .withSerializable("pickUpMode", pickUpMode)
                .withString("deptId", deptId)
                .withInt("flag", 0)
                .navigation()
        } else {
            val application = AppContextHolder.application
                ?: throw RuntimeException("application use illegal, init() first")
            Toast.makeText(application, "dept is empty", Toast.LENGTH_SHORT).show()
        }
    }
}
