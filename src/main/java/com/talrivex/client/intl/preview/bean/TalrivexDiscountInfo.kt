/*
 * Serializable discount summary: status, total, title, voucher deduction amount, and named items
 * whose amounts are stored as strings.
 */
package com.talrivex.client.intl.preview.bean

import java.io.Serializable

class TalrivexDiscountInfo : Serializable {
    var status: Int = 0
    var statusName: String? = null
    var discount: Double = 0.0
    var discountItems: List<ItemInfo>? = null
    var discountTitle: String = ""
    var couponCoffeeVoucherDedcutAmount: Double? = 0.0
    class ItemInfo : Serializable {
        //名字
        var name: String = ""
        //金额
        var amount: String = ""
    }
}
