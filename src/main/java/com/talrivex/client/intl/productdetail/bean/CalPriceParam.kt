/*
 * Serializable holder of spu and sku codes, mode, amount, sort id and sale attribute list. Numbers
 * start at 0, codes and list at null.
 */
package com.talrivex.client.intl.productdetail.bean

import java.io.Serializable

class CalPriceParam : Serializable {
    var spuCode: String? = null
    var skuCode: String? = null
    var mode: Int? = 0
    var amount: Int? = 0
    var sortId: Int? = 0
    var oneSaleAttrDTOList: MutableList<OneSaleAttrDTO>? = null
}
