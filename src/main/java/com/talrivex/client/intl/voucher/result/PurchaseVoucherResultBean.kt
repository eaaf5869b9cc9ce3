/*
 * Holds one purchase result for the voucher result screen: a status code where 1 means success,
 * page and status texts, and a show flag plus a label for each of three buttons, with every flag
 * defaulting to true.
 */
package com.talrivex.client.intl.voucher.result

import java.io.Serializable

class PurchaseVoucherResultBean : Serializable {
    /**
     * 支付状态,1为成功
     */
    var status = 1

    /**
     * 页面title
     */
    var pageTitle: String = ""

    /**
     * 提示语title
     */
    var statusTitle: String? = null

    /**
     * 描述
     */
    var statusDescription: String? = null

    /**
     * 按钮展示开关
     */
    var enjoyBtnFlag = true
    /**
     * 按钮展示开关
     */
    var walletBtnFlag = true
    /**
     * 按钮展示开关
     */
    var retryBtnFlag = true

    /**
     * "再享一张"按钮信息
     */
    var enjoyBtnName: String? = null

    /**
     * 钱包按钮信息
     */
    var walletBtnName: String? = null

    /**
     * 重试按钮信息
     */
    var retryBtnName: String? = null
}
