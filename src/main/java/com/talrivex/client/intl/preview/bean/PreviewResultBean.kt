/*
 * Holds an order preview result as mutable Serializable properties. Totals, product lists,
 * promotion data and flags keep their defaults until something assigns them.
 */
package com.talrivex.client.intl.preview.bean

import java.io.Serializable
import java.util.ArrayList

class PreviewResultBean : Serializable {
    /**
     * eatway and defaultEatway both start at 2, so they match until one of them is reassigned.
     */
    var eatway = 2
    var defaultEatway = 2
    var promotionDesc: String? = null
    var subPromotionDesc: String? = null
    var salesTotalPrice = 0.0 //原价
    var initalTotalAmount = 0.0 //实付
    var productList: ArrayList<ShowProduct>? = null
    var matchActivity = 0
    var matchActivityProductList: ArrayList<MatchActivityProductBean>? = null
    var previewProductUnmergeList: List<ProductFillData>? = null
    var currencySymbol = "$"
    var promotionActivityError: PromotionActivityError? = null
    var discountCombine: TalrivexDiscountInfo? = null
    var distanceDesc: String? = null
    var previewContentConfig: PreviewContentConfig? = null
    var otherNeedPayList: MutableList<ExtraCostBean>? = null
    /**
     * Defaults to false, so a result that is never filled in reads as not orderable.
     */
    var canOrder: Boolean = false
    var invoiceTipMessage: String? = null // 可开发票提示语
    var popoverType: Int? = null                //弹窗类型
    var priority: Int? = null
    var promotionSelList: MutableList<DiscountInfoBean>? = null
    /**
     * Starts at 1, so the confirm-order request is sent unless 0 is assigned.
     */
    var sendPreCheckFlag = 1        //0 不发送 确认订单接口 1 发送确认订单接口
}
