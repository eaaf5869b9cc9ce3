/*
 * Holds a cart's items, prices, texts, counts and optional gift; every field is nullable and
 * starts as null.
 */
package com.talrivex.client.intl.cart.bean

import java.io.Serializable

class CartContentBean : Serializable{
    /**
     * Each CartItemRe may itself nest combo sub-items through its comboList.
     */
    var cartItemReList: List<CartItemRe>? = null
    var deliveryDesc: String? = null
    var currency: String? = null
    var discountStr: String? = null
    var saleOutDesc: String? = null
    var discountPrice: Double? = null
    var initialPrice: Double? = null
    var promotionDesc: String? = null
    var planNoList: ArrayList<String>? = null
    var productRows: Int? = null
    var productCount: Int? = null
    var giftDTO: GiftModel? = null
}
