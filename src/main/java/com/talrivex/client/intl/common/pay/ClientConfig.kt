/*
 * Serializable holder of a payment method's terminal settings: four nullable strings and one flag
 * defaulting to false.
 */
package com.talrivex.client.intl.common.pay

import java.io.Serializable

/**
 * - 支付配置
 */
class ClientConfig : Serializable {
    var publishKey: String? = null
    var merchantId: String? = null
    var merchantCountryCode: String? = null
    var merchantDisplayName: String? = null

    var allowsDelayedPaymentMethods: Boolean = false
}
