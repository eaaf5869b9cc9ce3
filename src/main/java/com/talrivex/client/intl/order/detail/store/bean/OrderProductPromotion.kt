/*
 * Carries one product promotion; every field defaults to null so any may be omitted, and only the
 * three level fields can change after construction.
 */
package com.talrivex.client.intl.order.detail.store.bean

import java.io.Serializable
import java.math.BigDecimal

data class OrderProductPromotion(
    val promotionCategory: Int? = null,
    val promotionName: String? = null,
    val deductPrice: BigDecimal? = null,
    var levelImage: String? = null,
    var levelIdentification: String? = null,
    var levelColor: String? = null,
) : Serializable
