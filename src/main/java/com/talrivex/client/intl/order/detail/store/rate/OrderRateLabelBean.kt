/*
 * Describes one rating label and its level.
 */
package com.talrivex.client.intl.order.detail.store.rate

import java.io.Serializable

/**
 * Only checked is mutable, and it defaults to false.
 */
data class OrderRateLabelBean(val level: Int?, val labelId: String?, val labelName: String?, val canAppeal : Int?, val canSubmitMsg :Int?, var checked: Boolean = false) : Serializable {
}
