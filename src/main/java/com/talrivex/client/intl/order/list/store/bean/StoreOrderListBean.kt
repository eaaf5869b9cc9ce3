/*
 * One order list page: its items, a has-more flag and the next cursor.
 */
package com.talrivex.client.intl.order.list.store.bean

import java.io.Serializable

data class StoreOrderListBean(
    val hasNext: Boolean,
    val nextStartTime: String? = null,
    val nextMonth: Long? = null,
    val list: ArrayList<StoreOrderListItemBean>
) : Serializable
