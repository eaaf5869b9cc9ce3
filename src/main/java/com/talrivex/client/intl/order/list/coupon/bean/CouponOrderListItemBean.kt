/*
 * Holds one coupon order row for a list, with every field nullable: status codes, money amounts as
 * BigDecimal, pay timing, products and button info. Serializable lets it pass through Java
 * serialization, which succeeds only if the nested types can also be serialized.
 */
package com.talrivex.client.intl.order.list.coupon.bean

import com.talrivex.client.intl.common.objs.TimeTemplateObj
import com.talrivex.client.intl.order.bean.BtnInfo
import com.talrivex.client.intl.order.bean.CouponProductInfo
import java.io.Serializable
import java.math.BigDecimal
import java.util.Date

/**
 * Only payRemainSecond, payTimeTemplate and btnInfo are var, so only these can change after
 * construction. If omitted, payRemainSecond defaults to 0 and cancelTime through unit default to
 * null. Every other argument must be passed explicitly, even when null.
 */
data class CouponOrderListItemBean(
    val id: String?,
    val status: Int?,
    val showStatus: Int?,
    val showStatusName: String?,
    val invoiceStatus: Int?,
    val refundStatus: Int?,
    val commentStatus: Int?,

    val currencyCode: String?,
    val currencySymbol: String?,
    val totalMoney: BigDecimal?,
    val payableMoney: BigDecimal?,
    val payMoney: BigDecimal?,
    val payChannel: Int?,
    val payTime: String?,
    var payRemainSecond: Int? = 0,
    val cancelTime: String? = null,
    val finishTime: String? = null,
    val createTime: Date? = null,
    val num: Int? = null,
    val unit: String? = null,

    var payTimeTemplate: TimeTemplateObj?,
    val orderType: String?,
    val productList: ArrayList<CouponProductInfo>?,
    var btnInfo: BtnInfo?
) : Serializable
