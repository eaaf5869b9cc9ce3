/*
 * Describes one rating level with its name and optional labels.
 */
package com.talrivex.client.intl.order.detail.store.rate

import java.io.Serializable

data class OrderRateInfo(val level: Int, val levelName: String, val labels: List<OrderRateLabelBean>?) : Serializable {
}
