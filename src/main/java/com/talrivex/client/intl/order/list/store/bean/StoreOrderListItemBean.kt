/*
 * Holds the data for one entry in the store order list: order type, store, status codes, amounts
 * with their currency, times, pickup codes, products, buttons and a time template. It is a plain
 * data holder with no logic. Most fields are read-only and nullable. A few are `var` so they can
 * be reassigned after construction: the remaining-payment seconds and text, the picking number and
 * tip, the button info and the time template. It implements `Serializable`, so Java serialization
 * also needs the objects held in `productList`, `btnInfo` and `payTimeTemplate` to be
 * serializable.
 */
package com.talrivex.client.intl.order.list.store.bean

import com.talrivex.client.intl.common.objs.TimeTemplateObj
import com.talrivex.client.intl.order.bean.BtnInfo
import com.talrivex.client.intl.order.bean.OrderInfoBean
import java.io.Serializable
import java.math.BigDecimal
import java.util.Date

/**
 * The generated `equals` and `hashCode` include the `var` fields, so changing one alters equality.
 * The `BigDecimal` amounts compare by scale, so 1.0 and 1.00 are unequal. Only `payRemainSecond`
 * has a default, and it applies only when the argument is left out; an explicit null stays null.
 * `pickingNumber` and `pickingNumberTip` are non-null and must always be given.
 */
data class StoreOrderListItemBean(
        val id: String?,
        /**
         * 订单类型
         */
        val orderType: Int?,
        /**
         * 订单类型描述
         */
        val orderTypeDesc: String?,
        /**
         * 用户昵称
         */
        val userNickName: String?,
        /**
         * 用户性别
         */
        val userSex: Int?,
        /**
         * 地址
         */
        val address: String?,
        /**
         * 门店id
         */
        val shopId: Long?,
        /**
         * 门店名
         */
        val shopName: String?,
        /**
         *门店号
         */
        val shopNumber: String?,
        /**
         *状态
         */
        val status: Int?,
        /**
         * 显示状态
         */
        val showStatus: Int?,
        val showStatusName: String?,
        /**
         * 制作状态
         */
        val makeStatus: Int?,
        /**
         * 配送状态
         */
        val expressStatus: Int?,
        /**
         * 开票状态
         */
        val invoiceStatus: Int?,
        /**
         * 退款状态
         */
        val refundStatus: Int?,
        /**
         * 评论状态
         */
        val commentStatus: Int?,
        val currencyCode: String?,
        val currencySymbol: String?,
        /**
         * 订单总金额
         */
        val totalMoney: BigDecimal?,
        /**
         * 应付金额
         */
        val payableMoney: BigDecimal?,
        /**
         * 实际支付金额
         */
        val payMoney: BigDecimal?,
        /**
         * 支付渠道
         */
        val payChannel: Int?,
        /**
         * 消费形式
         */
        val eatType: Int?,
        /**
         * 支付时间
         */
        val payTime: String?,
        /**
         * 付款剩余时间
         */
        var payRemainSecond: Int? = 0,
        /**
         * 付款剩余时间描述
         */
        var payRemainDesc: String?,
        /**
         * 取消时间
         */
        val cancelTime: String?,
        /**
         * 订单完成时间
         */
        val finishTime: String?,
        /**
         * 创建时间
         */
        val createTime: Date?,
        /**
         * 门店自提号
         */
        val takeNo: String?,
        /**
         * 零售采用的取货码
         * */
        var pickingNumber: String,
        /**
         * 零售订单号
         * */
        val takeOrderId: String?,
        /**
         * 零售订单号所展示的提示
         * */
        var pickingNumberTip: String,
        /**
         * 数量
         */
        val num: Int?,
        /**
         * 单位
         */
        val unit: String?,
        /**
         * 商品列表
         */
        val productList: ArrayList<OrderInfoBean>?,
        /**
         * 按钮信息
         */
        var btnInfo: BtnInfo?,
        /***
         * 订单状态时间点
         * */
        var payTimeTemplate: TimeTemplateObj?
) : Serializable
