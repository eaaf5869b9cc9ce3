/*
 * A serializable popup record that bundles an optional PopupContentDTO and an optional list of
 * coupons into one object.
 */
package com.talrivex.client.intl.preview.realtime

import java.io.Serializable

import kotlin.jvm.JvmField

class OrderDetainPopInfo : Serializable {
    @JvmField
    var isPop = 0
    var proposalNo: String? = ""
    var tacticCode: String? = ""
    var popupType = 0
    var sendProposalNo: String? = ""
    var positionCode = 0
    var popupContentDTO: PopupContentDTO? = null
    var couponDetailDTOList: List<CouponDetailDTO>? = null
}
