/*
 * Holds one combo product's pictures, categories, prices, stock counts, flags, tags and title, all
 * nullable and mutable, so any field may be missing or changed later.
 */
package com.talrivex.client.intl.productdetail.bean

import java.io.Serializable

/**
 * None of the 25 properties has a default, so callers pass every argument, even if null; Java
 * serialization succeeds only when each ProductTag in productTagList is itself serializable.
 */
data class Combo(
    var bigPicUrl: String?,
    var categoryOne: String?,
    var categoryThree: String?,
    var categoryTwo: String?,
    var comboTimeDesc: String?,
    var comboType: Int?,
    var defaultPicUrl: String?,
    var discountPrice: Double?,
    var eatInFlag: Int?,
    var initialPrice: Double?,
    var maxAmount: Int?,
    var mode: Int?,
    var name: String?,
    var packingFlag: Int?,
    var productTagList: List<ProductTag>?,
    var productType: Int?,
    var shopStockCount: Int?,
    var skuCode: String?,
    var skuName: String?,
    var spuCode: String?,
    var stockSurplusAmount: Int?,
    var supportSend: Int?,
    var title: String?,
    var titleColor: String?,
    var currency: String?,
): Serializable
