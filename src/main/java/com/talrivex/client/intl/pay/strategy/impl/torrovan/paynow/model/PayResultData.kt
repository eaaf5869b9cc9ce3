/*
 * Serializable wrapper whose nullable data field holds one PayResultModel, or null when absent.
 */
package com.talrivex.client.intl.pay.strategy.impl.torrovan.paynow.model

import java.io.Serializable

class PayResultData : Serializable {
    var data: PayResultModel? = null
}
