/*
 * Serializable holder of three cart counters, each starting at 0.
 */
package com.talrivex.client.intl.productdetail.bean

import java.io.Serializable

class CartCountBean : Serializable {
    var cartCurrentCount: Int = 0
    var cartDoingCount: Int = 0
    var cartOutCount: Int = 0

    /**
     * A new instance prints as CartCountBean(cartCurrentCount=0, cartDoingCount=0,
     * cartOutCount=0).
     */
    override fun toString(): String {
        return "CartCountBean(cartCurrentCount=$cartCurrentCount, cartDoingCount=$cartDoingCount," +
                " cartOutCount=$cartOutCount)"
    }
}
