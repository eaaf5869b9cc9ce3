package app.cart

import com.talrivex.client.intl.cart.bean.CartItemRe

/**
 * Orders a cart item's combo children by sortId, ascending.
 */
class ComboSortBySortId : Comparator<CartItemRe> {
    override fun compare(o1: CartItemRe, o2: CartItemRe): Int = compareValues(o1.sortId, o2.sortId)
}
