/*
 * Serializable event carrying a purchase result flag and a buy type.
 */
package com.talrivex.client.intl.voucher.bean.event

import java.io.Serializable

class VoucherEvent : Serializable {
    var purchaseResult:Boolean =  false
    var buyType = 0
}
