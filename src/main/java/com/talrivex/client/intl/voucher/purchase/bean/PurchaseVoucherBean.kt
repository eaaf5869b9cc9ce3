/*
 * Serializable description of one purchasable voucher item: display texts and colors, codes,
 * prices, bundled sub-items and buy-and-gift counts.
 */
package com.talrivex.client.intl.voucher.purchase.bean

import java.io.Serializable

class PurchaseVoucherBean : Serializable {
    var imgUrl: String? = null
    var promotePrice: Double = 0.0
    var salePrice: Double = 0.0
    var skuCode: String? = null
    var spuCode: String? = null
    var skuName: String? = null
    var readme: String? = null
    /**
     * Defaults to null, so readers must handle a missing list as well as an empty one.
     */
    var subItemList: ArrayList<SubItemList>? = null
    var levelNameColor: String? = null
    var levelName: String? = null
    var couponLevelBgColor: String? = null
    var goodName: String? = null
    /** 买赠标志位 */
    var giftFlag: Int = 0
    /** 购买赠送数量 */
    var amount: Int = 0
    /** 购买赠送后剩余数量 */
    var lastAmount: Int?= null

}
