/*
 * Serializable voucher match with a product list and a total amount held as a String.
 */
package com.talrivex.client.intl.preview.bean

import java.io.Serializable

class VoucherMatchResult : Serializable {

    var productList: List<VoucherMatchProduct>? = null

    var coffeeVouchersDealMoney : String? = null   //总成交金额
}
