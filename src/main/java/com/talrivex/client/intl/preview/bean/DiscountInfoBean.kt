/*
 * Serializable coupon discount details: code, type, label, amount, name, and selection type with
 * description.
 */
package com.talrivex.client.intl.preview.bean

import java.io.Serializable

class DiscountInfoBean : Serializable {
    var couponCode: String? = null
    var type: Int = 0
    var discountLabel: String? = null
    var couponDiscount: Double = 0.0
    var couponName: String = ""
    var couponSelectTypeDesc: String? = ""
    var couponSelectType: Int = 0
}
