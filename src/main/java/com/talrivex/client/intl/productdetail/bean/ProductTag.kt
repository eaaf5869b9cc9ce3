package com.talrivex.client.intl.productdetail.bean

import java.io.Serializable

/**
 *  description : 商标
 */
data class ProductTag(
    var bgColor: String?,
    var color: String?,
    var content: String?,
    var lineColor: String?,
    var pictureHeight: Int?,
    var pictureUrl: String?,
    var pictureWidth: Int?,
    var textColor: String?
) : Serializable
