package com.talrivex.client.intl.order.detail.coupon

import com.talrivex.client.intl.common.objs.TimeTemplateObj
import com.talrivex.client.intl.order.bean.BtnInfo
import com.talrivex.client.intl.order.bean.CouponProductInfo
import java.io.Serializable
import java.math.BigDecimal
import java.util.ArrayList
import java.util.Date

/**
 * Detail of a coupon purchase order, held as a Serializable data class so it can be passed whole
 * between screens. Almost every field is nullable, so readers must handle a missing value. Only
 * productList and btnInfo are required, and num falls back to 0 when omitted. Money fields are
 * BigDecimal to avoid rounding errors. payRemainSecond counts seconds, while taxRate is kept as
 * text rather than a number.
 */
data class CouponOrderDetailBean(
        var id: String?,
        //订单状态
        var status: Int?,
        //显示状态（对app）
        var showStatus: Int?,
        //显示状态-名称（对app）
        var showStatusName: String?,
        //显示状态-描述（对app）
        var showStatusDesc: String?,
        //开票状态
        var invoiceStatus: Int?,

        /**
         * 退款信息
         */
        var refundStatus: Int?,
        var refundMoney: BigDecimal?,
        var refundTime: Date?,

        /**
         * 货币信息
         */
        var currencyCode:String?,
        var currencySymbol:String?,

        /**
         * 费用信息
         */
        //总金额
        var totalMoney:BigDecimal?,
        //应付金额
        var payableMoney:BigDecimal?,
        //支付金额
        var payMoney:BigDecimal?,
        //总税费
        var totalTax:BigDecimal?,
        // 税率
        val taxRate:String?,
        //支付渠道
        var payChannel:Int?,
        //就餐类型
        var eatType: Int?,
        //订单备注
        var remark:String?,
        //订单备注标签
        var additionalRemarks:ArrayList<String>?,
        //支付完成时间
        var payTime:Date?,
        //订单待支付剩余时间（秒）
        var payRemainSecond:Int?,
        //订单取消时间
        var cancelTime:Date?,
        //订单完成时间
        var finishTime:Date?,
        //创建时间
        var createTime:Date?,

        // 购买数量
        val num:Int? = 0,
        val unit:String?,

        // 优惠券提示标题
        val tipTitle:String?,
        // 优惠券提示内容
        val tipInfo:String?,

        // 优惠券类型
        val orderType:String?,
        /**
         * 商品信息
         */
        //商品品项列表
        var productList:ArrayList<CouponProductInfo>,

        //当前订单中，可以展示按钮
        var btnInfo: BtnInfo,

        var payTimeTemplate: TimeTemplateObj? = null,

        // the voucher the order bought, for the buy pop-up asked after a status-90 order
        var couponId: String? = null
): Serializable{

}
