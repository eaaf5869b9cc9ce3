package com.talrivex.client.intl.menu.shopbean

import com.talrivex.client.intl.common.objs.ShopObj

/**
 * A store as the store lookups (recommendShop, nearby/top3) return it: the common store fields
 * and the cart limits the store sets.
 */
class ShopBean : ShopObj() {
    var cartCountLimit: CartCountLimitVO? = null
}
