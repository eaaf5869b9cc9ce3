/*
 * Serializable counts of unread messages, vouchers and coupons, with flags for unread vouchers and
 * coupons.
 */
package com.talrivex.client.intl.mine.bean

import java.io.Serializable

class NewMessageBean(
    var unreadMsgCnt : Int = 0,
    var unreadVoucherCnt : Int = 0,
    var unreadCouponCnt : Int = 0,
    var unReadVoucherFlag : Boolean =false,
    var unReadCouponFlag : Boolean =false
):Serializable
