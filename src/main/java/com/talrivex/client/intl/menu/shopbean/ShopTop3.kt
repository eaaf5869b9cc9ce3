package com.talrivex.client.intl.menu.shopbean

import java.io.Serializable

/** The stores nearest to a point (locate/shop/nearby/top3), nearest first. */
class ShopTop3 : Serializable {
    var shopList: List<ShopBean>? = null
}
