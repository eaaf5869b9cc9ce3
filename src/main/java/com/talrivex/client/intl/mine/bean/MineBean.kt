/*
 * Mutable profile summary whose invite, coupon and voucher counts default to zero, while name,
 * avatar and user number default to null.
 */
package com.talrivex.client.intl.mine.bean

import java.io.Serializable

class MineBean : Serializable {
    var inviteCnt: Int = 0
    var couponCnt: Int = 0
    var voucherCnt: Int = 0
    var name: String? = null
    var avatar: String? = null
    var userNo: String? = null
}
