/*
 * Serializable record of one sub-item in a voucher: code, name, nullable count, image.
 */
package com.talrivex.client.intl.voucher.purchase.bean

import java.io.Serializable

class SubItemList : Serializable {
    var subCode: String? = null
    var subName: String? = null
    var subCount:Int?=null
    var subImg: String? = null
}
