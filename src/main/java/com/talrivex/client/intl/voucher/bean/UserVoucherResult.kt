/*
 * Serializable result that groups a voucher list and its count with the display titles and readme
 * text that go with it.
 */
package com.talrivex.client.intl.voucher.bean

import java.io.Serializable

class UserVoucherResult : Serializable {
    var buyTacticInfo: ArrayList<String>? = null
    var buyTacticTitle: String? = null
    var giftTacticTitle: String? = null
    var readme: String? = null
    /**
     * Stored apart from voucherList, so nothing here keeps this count equal to the list's size.
     */
    var totalVoucherNum: Int = 0
    var voucherList: MutableList<VoucherBean>? = null
    /**
     * These three are non-null and default to empty strings, unlike the nullable title fields
     * around them.
     */
    var myVoucherTitle: String = ""
    var myVoucherSubTitle: String = ""
    var voucherUnit: String = ""
    var coffeeWalletInstructionTitle: String? = ""
    var voucherInstructionTitle: String? = ""
    var buyTacticDescTitle: String? = ""
    var buyTacticDescReadme: String? = ""

}
