/*
 * Holds the data for a combination product and can be refilled in place from another instance, so
 * existing references to this object see the new values.
 */
package com.talrivex.client.intl.productdetail.bean

import java.io.Serializable

//组合商品数据
data class PackageDetailBean(
    var comboCode: String?,
    var comboFloorList: MutableList<ComboFloor>?,
    var comboType: Int?,
    var defaultProductColor: String?,
    var discountPrice: Double?,
    var initialPrice: Double?,
    var name: String?,
    var pictureUrlList: List<String>?,
    var sellOut: Int?,
    var supportTakeout: Int?,
    var htmlDesc: String?,
    var priceTitle: String?,
    var priceDesc: String?,
    var currency: String?,
    var amount: Int?
) : Serializable {
    /**
     * Overwrites all fifteen properties with the values of oldData, replacing even non-null values
     * with null ones.
     */
    fun dataTransform(oldData: PackageDetailBean?) {
        // A null source leaves this object unchanged instead of clearing it.
        if (oldData == null) {
            return
        }
        comboCode = oldData.comboCode
        // The list reference itself is shared, so later edits to comboFloorList through either
        // object show in both.
        comboFloorList = oldData.comboFloorList
        comboType = oldData.comboType
        defaultProductColor = oldData.defaultProductColor
        discountPrice = oldData.discountPrice
        initialPrice = oldData.initialPrice
        name = oldData.name
        pictureUrlList = oldData.pictureUrlList
        sellOut = oldData.sellOut
        supportTakeout = oldData.supportTakeout
        htmlDesc = oldData.htmlDesc
        priceTitle = oldData.priceTitle
        priceDesc = oldData.priceDesc
        currency = oldData.currency
        amount = oldData.amount
    }
}
