/*
 * Stores the cart in a local database, where each unit is its own CartProduct row, and converts
 * between rows and PreviewProductBean through CartPreviewMapper. Rows are matched by a tag built
 * from the bean, so add, remove and replace work on groups of identical rows rather than on a
 * stored count. Every database method calls CartDatabaseHolder.getAppDatabase() before reading
 * CartDatabaseHolder.instance, which is force-unwrapped and throws if still null.
 */
package com.talrivex.client.intl.cart.impl

import android.content.Context
import androidx.fragment.app.Fragment
import app.cart.CartFragment
import app.cart.CartPreviewMapper
import app.cart2.CartDatabaseHolder
import com.talrivex.client.intl.cart.dao.CartProduct
import com.talrivex.client.intl.common.cart.CartProvider
import com.talrivex.client.intl.common.preview.bean.PreviewProductBean
import com.alibaba.fastjson.JSON

class CartProviderImpl : CartProvider {

    /**
     * A new CartFragment is built on every read, so two reads return different fragments.
     */
    override val fragment: Fragment
        get() = CartFragment()

    override fun bindFragment(cartFragment: Fragment) {
        if (cartFragment is CartFragment) {
            // Only an attached CartFragment is refreshed; other fragment types and detached ones
            // are ignored.
            if (cartFragment.isAdded) {
                cartFragment.refreshCart()
            }
        }
    }

    override suspend fun getProducts(): List<PreviewProductBean> {
        CartDatabaseHolder.getAppDatabase()
        val list = CartDatabaseHolder.instance!!.cartProductDao().getAll()
        return list.map {
            CartPreviewMapper.toPreviewBean(it)
        }
    }

    override suspend fun prepare(): Any? {
        CartDatabaseHolder.getAppDatabase()
        val list = CartDatabaseHolder.instance!!.cartProductDao().getAll()
        // The rows become parameter objects and then a fastjson JSON tree, not a JSON string.
        return JSON.toJSON(CartPreviewMapper.toParamCartProducts(list))
    }

    override fun init(context: Context?) {

    }

    override suspend fun addProduct(bean: PreviewProductBean) {
        val num = bean.num
        if (num <= 0) return
        // Every unit is stored as its own row with an amount of 1.
        for (i in 0 until num) {
            // The loop bound was read before this line, so all the original units are still added,
            // and the caller's bean keeps num = 1 afterwards; for example, num 3 gives three rows
            // of amount 1 and leaves bean.num at 1.
            bean.num = 1

            CartDatabaseHolder.getAppDatabase()

            val cartProduct = CartProduct()
            cartProduct.tag = CartPreviewMapper.buildTag(bean)
            cartProduct.spuCode = bean.spuCode
            cartProduct.skuCode = bean.skuCode
            cartProduct.amount = bean.num
            cartProduct.productType = bean.type
            cartProduct.mode = bean.mode
            cartProduct.date = System.currentTimeMillis()
            cartProduct.beGift = if (bean.beGift) 1 else 0

            val childProductList = bean.childProductList

            // Package children are copied into every row with their own amounts, and
            // packageProducts stays null when there are no children.
            childProductList?.forEach {
                if (cartProduct.packageProducts == null) {
                    cartProduct.packageProducts = ArrayList()
                }
                val childCartProduct = CartProduct()
                childCartProduct.sortId = it.sortId
                childCartProduct.floorType = it.floorType
                childCartProduct.spuCode = it.spuCode
                childCartProduct.skuCode = it.skuCode
                childCartProduct.amount = it.num
                childCartProduct.mode = it.mode
                childCartProduct.productType = it.type
                cartProduct.packageProducts!!.add(childCartProduct)
            }

            cartProduct.benefitNo = bean.transmission?.benefitNo ?: ""

            CartDatabaseHolder.instance!!.cartProductDao().insertAll(listOf(cartProduct))
        }
    }

    override suspend fun removeProduct(bean: PreviewProductBean) {
        if (bean.num <= 0) return
        for (i in 0 until bean.num) {
            CartDatabaseHolder.getAppDatabase()

            // One matching row is deleted per unit; if fewer rows carry the tag than bean.num, the
            // extra rounds find nothing and skip.
            val cartProduct = CartDatabaseHolder.instance!!
                .cartProductDao().findByTag(CartPreviewMapper.buildTag(bean)) ?: continue

            CartDatabaseHolder.instance!!.cartProductDao().delete(cartProduct)
        }
    }

    override suspend fun refresh() {
        CartDatabaseHolder.getAppDatabase()
        // Clears every cart row and reloads nothing.
        CartDatabaseHolder.instance!!.cartProductDao().deleteAll()
    }

    override suspend fun replaceProduct(bean: PreviewProductBean, newBean: PreviewProductBean) {
        // Beans that compare equal leave the cart unchanged.
        if (bean == newBean) return

        val tag = CartPreviewMapper.buildTag(bean)
        CartDatabaseHolder.getAppDatabase()
        // At most bean.num rows with the old tag are removed, and then newBean's units are added
        // as fresh rows, so the row count changes when the two nums differ.
        val listOfTag =
            CartDatabaseHolder.instance!!.cartProductDao().findByTagWithLimit(tag, bean.num)
        CartDatabaseHolder.instance!!.cartProductDao().deleteList(listOfTag)
        addProduct(newBean)
    }

    override suspend fun loadProducts(origin: String): List<PreviewProductBean> {
        CartDatabaseHolder.getAppDatabase()
        // Returns only rows whose benefitNo, copied from the bean's transmission in addProduct,
        // equals origin.
        val list = CartDatabaseHolder.instance!!.cartProductDao().findByBenefitNo(origin)
        return list.map {
            CartPreviewMapper.toPreviewBean(it)
        }
    }
}
