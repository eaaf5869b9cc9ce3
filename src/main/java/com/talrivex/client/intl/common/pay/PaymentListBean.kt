/*
 * Serializable grouping of PaymentMethod entries into one selected channel and two lists; each is
 * nullable and null until assigned.
 */
package com.talrivex.client.intl.common.pay

import java.io.Serializable
import java.util.ArrayList

/**
 * - 获取当前支付方式
 */
class PaymentListBean : Serializable {
    var selectedChannel: PaymentMethod? = null
    var usedChannels: ArrayList<PaymentMethod>? = null
    var otherChannels: ArrayList<PaymentMethod>? = null
}
