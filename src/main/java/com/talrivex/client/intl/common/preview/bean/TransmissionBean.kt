package com.talrivex.client.intl.common.preview.bean

import java.io.Serializable

/**
 *  特殊信息透传
 */
class TransmissionBean(
    // 优惠No
    var benefitNo: String? = ""
) : Serializable
