/*
 * Serializable holder for a payment result's status, result code and message, order id, order type
 * and trade number, all nullable strings.
 */
package com.talrivex.client.intl.pay.strategy.impl.torrovan.paynow.model

import java.io.Serializable

class PayResultModel : Serializable {
    var status: String? = null
    var resultCode: String? = null
    var resultMessage: String? = null
    var orderId: String? = null
    var orderType: String? = null
    var tradeNo: String? = null
}
