/*
 * Carries an order rating submission: the star level and its name, text, attached image list and
 * chosen labels, serializable so it can be passed as one object.
 */
package com.talrivex.client.intl.order.net

import com.talrivex.client.intl.order.detail.store.rate.OrderRateLabelBean

import java.io.Serializable

data class OrderAddRateReq(
    val orderId: String?,//订单ID
    val level: Int = 0, //评论星级
    val levelName: String? = "", //评论星级名称
    val remark: String? = "", //评论文本
    val images: ArrayList<String>? = null, //评论附图集
    val labels: ArrayList<OrderRateLabelBean>? = null, // 评论的标签列表
) : Serializable
