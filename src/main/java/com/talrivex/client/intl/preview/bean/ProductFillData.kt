/*
 * Serializable record of an index with an optional voucher number and name.
 */
package com.talrivex.client.intl.preview.bean

import java.io.Serializable

class ProductFillData : Serializable {
    var index = 0
    var coffeeVoucherNo : String? = null
    var coffeeVoucherName : String? = null
}
