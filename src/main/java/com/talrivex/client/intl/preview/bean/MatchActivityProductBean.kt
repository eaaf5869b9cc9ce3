/*
 * Serializable promotion-match record linking a plan number and activity to its descriptions and
 * the matched ShowProduct list.
 */
package com.talrivex.client.intl.preview.bean

import java.io.Serializable
import java.util.ArrayList

class MatchActivityProductBean : Serializable {
    var planNo:String? = null
    //活动编号
    var activityNo: String? = null
    //活动名称
    var promotionDesc: String? = null
    //活动明细
    var subPromotionDesc: String? = null
    //商品列表
    var productList: ArrayList<ShowProduct>? = null

}
