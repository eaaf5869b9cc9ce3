/*
 * Wraps the list of rating levels as one serializable value.
 */
package com.talrivex.client.intl.order.detail.store.rate

import java.io.Serializable

data class OrderRateResponse(val levels: ArrayList<OrderRateInfo>) : Serializable {
}
