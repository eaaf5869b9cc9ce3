/*
 * Serializable record of one extra charge: name, type, optional rate, original and current price.
 */
package com.talrivex.client.intl.voucher.purchase.bean

import java.io.Serializable

class ExtraCostBean : Serializable {
    var originPrice: Double = 0.0
    var price: Double = 0.0
    var type: Int = 0
    var rate:String?=null
    var name:String=""
}
