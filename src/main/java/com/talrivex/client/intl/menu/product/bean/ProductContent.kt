/*
 * Serializable holder pairing a list of first-level menus with a currency string.
 */
package com.talrivex.client.intl.menu.product.bean

import java.io.Serializable

class ProductContent:Serializable {
    var firstLevelMenuList: List<ProductListBean>? = null
    var currency:String? = null
}
