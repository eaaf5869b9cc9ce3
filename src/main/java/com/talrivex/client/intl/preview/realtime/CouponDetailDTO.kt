/*
 * A plain serializable record of one coupon with no logic of its own; callers fill in its
 * properties and read them back.
 */
package com.talrivex.client.intl.preview.realtime

import java.io.Serializable

class CouponDetailDTO : Serializable {
     /**
      * Text fields start as empty strings rather than null, but they still accept null, so readers
      * must handle both cases.
      */
     var couponRecordNO: String? = ""
     var couponName: String? = ""
     var couponCurrency: String? = ""
     var couponDesc: String? = ""
     var validDate: String? = ""
     var expireLabelColor: String? = ""
     var description: String? = ""
     var discountCondition: String? = ""

    var startTime: Long = 0
    var endTime: Long = 0
    var couponType = 0
    var denomination = 0.0
    var isReduction = 0
    var couponSubType = 0

}
