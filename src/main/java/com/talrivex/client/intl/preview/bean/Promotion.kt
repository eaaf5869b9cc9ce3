/*
 * Serializable promotion. The Int constructor sets only couponType, leaving defaultFlag at 1 and
 * couponCode null.
 */
package com.talrivex.client.intl.preview.bean

import java.io.Serializable

class Promotion : Serializable {

    var couponCode: String? = null
    var defaultFlag = 1
    var couponType = 0//1:店铺券, 0:商品满减, 2:礼品卡

    constructor()

    constructor(couponType: Int) {
        this.couponType = couponType
    }
}
