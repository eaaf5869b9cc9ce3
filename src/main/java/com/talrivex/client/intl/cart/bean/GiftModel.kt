/*
 * Gift data: an spu code and default picture URL, both defaulting to empty strings.
 */
package com.talrivex.client.intl.cart.bean

import java.io.Serializable

data class GiftModel(var spuCode: String = "",
                     var defaultPicUrl: String = ""): Serializable
