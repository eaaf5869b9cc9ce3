package app.cart

import com.talrivex.client.intl.cart.bean.CartItemRe

/**
 * Orders a cart item's combo children by skuCode, ascending.
 */
class ComboSortBySkuCode : Comparator<CartItemRe> {
    override fun compare(o1: CartItemRe, o2: CartItemRe): Int = compareValues(o1.skuCode, o2.skuCode)
}
