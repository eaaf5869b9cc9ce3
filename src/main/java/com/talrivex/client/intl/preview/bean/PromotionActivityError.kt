package com.talrivex.client.intl.preview.bean

import java.io.Serializable

/**
 * 优惠活动 异常 预览 地址 等页面数据 错误返回的数据（活动库存不足，折上折，地址等）
 */
class PromotionActivityError : Serializable {

    // 0 无 1 含 地址，2 含 时间，3 含 地址 和 时间
    //错误信息（1活动库存不足，折上折，2地址错误，3配送时间错误）
    var errorType = 0

    //弹窗提示消息
    var errorMsg: String? = null
}
