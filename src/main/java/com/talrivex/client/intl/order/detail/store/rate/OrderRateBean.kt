/*
 * Holds one order's rating as a serializable value.
 */
package com.talrivex.client.intl.order.detail.store.rate

import java.io.Serializable

/**
 * All fields are nullable, so readers must handle missing values.
 */
data class OrderRateBean(val orderId: String?, val level: Int?, val levelName: String?, val remark: String?, val customerReply: String?, val images: ArrayList<String>?, val labels: ArrayList<OrderRateLabelBean>?) : Serializable {
}
