/*
 * Carries one product entry of a coupon order: SPU and SKU identity, display fields, quantity and
 * BigDecimal prices. Every field is nullable, so each reader must handle missing values.
 */
package com.talrivex.client.intl.order.bean

import java.io.Serializable
import java.math.BigDecimal

data class CouponProductInfo(
    val spuCode: String?,
    val spuName: String?,
    val skuCode: String?,
    val skuName: String?,
    val buyCardFixedDesc: String?,//定额折扣
    val breviaryPicUrl: String?,
    val bgColor: String?,
    val num: Int?,
    val unit: String?,
    val initialPrice: BigDecimal?,//商品标价
    val salesPrice: BigDecimal?,//商品现价
    val additionMoney: BigDecimal?,//加价
    val promotionDesc: String?,
    val giftFlag: Int?//是否为赠品 0不是 1是
) : Serializable
