/*
 * One serializable page of coupon orders, with hasNext and the nextStartTime cursor for requesting
 * the next page.
 */
package com.talrivex.client.intl.order.list.coupon.bean

import java.io.Serializable

data class CouponOrderListBean(
    val hasNext: Boolean,
    val nextStartTime: String? = null,
    val nextMonth: Long? = null,
    val list: ArrayList<CouponOrderListItemBean>,
) : Serializable
