/*
 * Defines an ARouter IProvider contract for a cart service that suspends while it adds, removes,
 * replaces, refreshes and loads PreviewProductBean items, and shows them through a bound Fragment.
 */
package com.talrivex.client.intl.common.cart

import androidx.fragment.app.Fragment
import com.talrivex.client.intl.common.preview.bean.PreviewProductBean
import com.alibaba.android.arouter.facade.template.IProvider

interface CartProvider : IProvider {

    val fragment: Fragment

    suspend fun prepare(): Any?

    //添加到购物车
    suspend fun addProduct(product: PreviewProductBean)

    //移除购物车
    suspend fun removeProduct(product: PreviewProductBean)

    //产品替换
    suspend fun replaceProduct(oldProduct: PreviewProductBean, newProduct: PreviewProductBean)

    fun bindFragment(cartFragment: Fragment)

    //刷新购物车
    suspend fun refresh()

    /**
     * Nullable result, unlike loadProducts, so callers must handle null.
     */
    suspend fun getProducts(): List<PreviewProductBean>?

    suspend fun loadProducts(business: String): List<PreviewProductBean>

}
