/*
 * Serializable configuration for the voucher purchase screen: titles and rule texts, the voucher
 * items on offer, the order number and prices, extra charges and the currency symbol.
 */
package com.talrivex.client.intl.voucher.purchase.bean

import java.io.Serializable

class PurchaseVoucherConfigBean : Serializable {
    var coffeeWalletInstructionTitle: String? = ""
    var buyCardRuleUrl: String? = null //购买卡规则url
    var checkoutTitle: String? = null
    var myVoucherTitle: String? = null
    var topUpTitle: String? = null//充值

    var voucherItemList: ArrayList<PurchaseVoucherBean>? = null

    var buyTacticTitle: String? = null  //购买规则标题
    var giftTacticTitle: String? = null //赠送规则标题
    var buyTacticInfo: ArrayList<String>? = null    //购买规则内容

    var proposalName:String?=null
    /**积分订单号*/
    var proposalNo: String? = ""
    /**
     * Both prices are nullable yet default to 0.0, so an unset value reads as zero rather than
     * null.
     */
    var initialPrice: Double? = 0.0
    var discountPrice: Double? = 0.0
    var voucherInstructionTitle: String? = "" //卡说明title
    var buyTacticDesc: String? = null     //立即购买说明内容
    var buyTacticDescTitle: String? = ""   //立即购买说明tip
    var buyTacticDescReadme: String? = ""  //立即购买说明-启动完成说明
    var limitMsg: String? = null    //购买数量限制提示
    var otherNeedPayList: List<ExtraCostBean>? = null //额外支付部分
    /**
     * Defaults to "$" unless a value replaces it.
     */
    var currencySymbol: String? = "$"         //货币符号
    var readme: String? = null
    var subTitle: String? = null
}
