/*
 * Holds one product line of an order as a serializable record: product codes, quantity, prices and
 * promotions. Lines can nest through childProductList, forming a tree. The description, child
 * list, sugar tag and gift flag stay mutable after construction.
 */
package com.talrivex.client.intl.order.bean

import com.talrivex.client.intl.common.sugar.SugarLevelObj
import com.talrivex.client.intl.order.detail.store.bean.OrderProductPromotion
import java.io.Serializable
import java.util.ArrayList

/**
 * Equality and hashCode cover every constructor field, including the mutable ones, so changing
 * them alters a key already in a hashed collection.
 */
data class OrderInfoBean(val spuCode: String?,
                         val spuName: String?,
                         val skuCode: String?,
                         val skuName: String?,
                         val breviaryPicUrl: String?,
                         val type: Int?,
                         val mode: Int?,
                         val num: Int?,
                         val unit: String?,
                         val storeyType: Int?,
                         val sortId: Int?,
                         val initialPrice: java.math.BigDecimal?,
                         val salesPrice: java.math.BigDecimal?,
                         var promotionDesc: String?,
                         val promotionList: List<OrderProductPromotion>?,
                         var childProductList: ArrayList<OrderInfoBean>? = null,
                         var sugarTag: SugarLevelObj? = null,
                         var beGift: Boolean = false) : Serializable {

}
