package com.talrivex.client.intl.productdetail.bean

import java.io.Serializable

/**
 *  description : sku mapping url
 */
data class SkuImageDTO(
    var imgUrl: String?,
    var skuCode: String?
) : Serializable
