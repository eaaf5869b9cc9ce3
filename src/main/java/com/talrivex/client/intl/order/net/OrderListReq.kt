/*
 * Request parameters for a paged order list, with 20 items per page unless given.
 */
package com.talrivex.client.intl.order.net

import java.io.Serializable

data class OrderListReq(
    val orderCategory: Int,
    val maxStartTime: String = "",
    val pageSize: Int = 20,
) : Serializable
