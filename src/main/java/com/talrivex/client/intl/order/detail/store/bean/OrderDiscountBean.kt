/*
 * Describes an order discount as a promotion name and its deducted BigDecimal amount, plus an
 * optional list of item entries carrying the same two nullable fields.
 */
package com.talrivex.client.intl.order.detail.store.bean

import java.io.Serializable
import java.math.BigDecimal
import java.util.ArrayList

data class OrderDiscountBean(
    val promotionName: String?,
    val deductPrice: BigDecimal?,
    val itemList: ArrayList<OrderDiscountItem>?
) : Serializable {
    data class OrderDiscountItem(
        val promotionName: String?,
        val deductPrice: BigDecimal?
    ) : Serializable
}
