/*
 * Serializable holder of nullable integer cart-count limits, each starting at 0 rather than null.
 */
package com.talrivex.client.intl.menu.shopbean

import java.io.Serializable

class CartCountLimitVO : Serializable {
    var cartCountLimit: Int? = 0
    var pickCartDoingCountLimit: Int? = 0
    var pickCartOutCountLimit: Int? = 0
    var sentCartDoingCountLimit: Int? = 0
    var sentCartOutCountLimit: Int? = 0
}
