/*
 * Holds a home user zone's serializable data: a title, link and level code, plus nullable lists of
 * coupon and product summaries held as SimpleCoupon and SimpleProduct. Both lists start null while
 * most strings start empty, so readers must handle null and empty alike.
 */
package com.talrivex.client.intl.home.objs

import com.talrivex.client.intl.common.sugar.SugarLevelObj
import java.io.Serializable

class HomeUserZoneObj : Serializable {
    var productList: List<SimpleProduct>? = null
    var couponList: List<SimpleCoupon>? = null
    var levelCode: String? = null
    var title: String? = ""
    var linkUrl: String? = ""

    class SimpleCoupon: Serializable {
        var couponSource:String? = ""
        var discountCondition:String? = ""
        var discountLabel:String? = ""
        var expireLabel:String? = ""
        var expireTime:Long? = 0

        var nameColor: String? = ""
        var bgColor: String? = ""
        var borderColor: String? = ""
        var iconUrl: String? = ""
        var receiveBy: String? = ""
    }

    class SimpleProduct : Serializable {
        var spuCode: String? = ""
        var name: String? = ""
        var currency: String? = ""
        var defaultPicUrl: String? = ""
        /**
         * An unset type reads as 1.
         */
        var type: Int = 1
        /**
         * Both prices stay null until set, so a missing price differs from zero.
         */
        var initialPrice: Double? = null
        var discountPrice: Double? = null
        var discount: String? = ""
        var percentStr: String? = ""
        var discountStr: String? = ""
        var sugarTag: SugarLevelObj? = null;
    }
}
