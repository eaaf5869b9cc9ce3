/*
 * Serializable data holder for one combo floor's products and storey settings, all nullable.
 */
package com.talrivex.client.intl.productdetail.bean

import java.io.Serializable

/**
 * Serializing succeeds only if the list and each ComboProduct are serializable.
 */
data class ComboFloor(
    var comboProductList: MutableList<ComboProduct>?,
    var sortId: Int?,
    var storeyName: String?,
    var storeyType: Int?,
    var storeyTypeValue: Int?,
    var checkedPosition: Int?
) : Serializable
