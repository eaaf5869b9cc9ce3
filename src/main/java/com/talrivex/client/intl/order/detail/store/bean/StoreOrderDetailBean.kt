/*
 * Holds the detail of one store order as a single mutable record: its status codes with their
 * display names, money amounts as BigDecimal alongside a currency code and symbol, timestamps as
 * Date, and pickup codes. It also carries the ordered products, button info, express and shop
 * data, and an optional time template and promotion. The record is Java-serializable, so every
 * nested type it holds must be serializable too.
 */
package com.talrivex.client.intl.order.detail.store.bean

import com.talrivex.client.intl.common.objs.TimeTemplateObj
import com.talrivex.client.intl.order.bean.BtnInfo
import com.talrivex.client.intl.order.bean.OrderInfoBean
import java.io.Serializable
import java.math.BigDecimal
import java.util.Date

/**
 * As a data class, equals, hashCode and copy cover all of these constructor properties, including
 * the mutable product list. Only num, payTimeTemplate and orderPromotion have defaults; callers
 * must pass every other field. pickingNumber, pickingNumberTip, productList and btnInfo are the
 * only non-nullable fields. num defaults to 0, but because it is Int? a caller may still pass null
 * explicitly.
 */
data class StoreOrderDetailBean(
        var id: String?,
        var orderType: Int?,
        var orderTypeDesc: String?,
        var userNickName: String?,
        var userSex: Int?,
        var orderFlowImg: String?,
        var status: Int?,
        var showStatus: Int?,
        var showStatusName: String?,
        var showStatusDesc: String?,
        var makeStatus: Int?,
        var makeExpectTime: Date?,
        var expressStatus: Int?,
        var expressExpectTime: Date?
        ,
        var invoiceStatus: Int?,
        var refundStatus: Int?,
        var refundMoney: BigDecimal?,
        var refundTime: Date?,
        var commentStatus: Int?,
        var commentLevel: Int?,
        var commentLevelName: String?,
        var currencyCode: String?,
        var currencySymbol: String?,
        var totalMoney: BigDecimal?,
        var payableMoney: BigDecimal?
        ,
        var payMoney: BigDecimal?,
        var totalTax: BigDecimal?,
        val taxRate: String?,
        var discountDeductMoney: BigDecimal?,
        var coffeestoreDeductMoney: BigDecimal?,
        var couponDeductMoney: BigDecimal?,
        var deliveryMoney: BigDecimal?,
        var packageMoney: BigDecimal?,
        var payChannel: Int?,
        var eatType: Int?,
        var remark: String?,
        var additionalRemarks: ArrayList<String>?,
        var takeNo: String?,
        var pickingNumber: String,//取餐码
        var takeOrderId: String?,
        var pickingNumberTip: String,//取餐码提示
        var payTime: Date?,
        var payRemainSecond: /* 支付倒计时，单位秒 */Int?,
        var payRemainDesc: String?,
        var cancelTime: Date?,
        var finishTime: Date?
        ,
        var createTime: Date?,
        val num: Int? = 0,
        val unit: String?,
        var productList: ArrayList<OrderInfoBean>,
        var btnInfo: BtnInfo,
        var express: ExpressInfo?,
        var shopInfo: StoreIngo?,
        var payTimeTemplate: TimeTemplateObj? = null
        ,var orderPromotion: OrderDiscountBean? = null
) : Serializable {
}
