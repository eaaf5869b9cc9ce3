package com.talrivex.client.intl.home

import com.talrivex.client.intl.common.objs.TimeTemplateObj
import java.io.Serializable

/** The home tab's order-status tip (order/homeTips): the user's latest open order, if any. */
class OrderTipsBean : Serializable {
    var orderId: String? = null
    var orderStatus: Int? = null
    var title: String? = null
    var desc: String? = null
    var payRemainSecond: Int? = null
    var payTimeTemplate: TimeTemplateObj? = null
}
