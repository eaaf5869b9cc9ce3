/*
 * Serializable match between a voucher and a product, with prices, names, a term and a discount,
 * mostly starting as empty strings or 0.0.
 */
package com.talrivex.client.intl.preview.bean

import java.io.Serializable

class VoucherMatchProduct : Serializable {

    var index = 0
    var productOriginPrice: Double = 0.0
    var coffeeVoucherName: String? = ""   // coffeevoucher的名称
    var coffeeVoucherNo: String? = ""     // coffeevoucher编号
    /**
     * This is the only non-nullable String field; the others accept null even though they start
     * empty.
     */
    var productName: String = ""         // 商品名称
    var priceDealPrice: Double? = 0.0      // 商品成交额
    var coffeeVouchersTerm: String? = ""
    var skuName: String? = ""
    var discountDegree: Double? = 0.0     //折扣

}
