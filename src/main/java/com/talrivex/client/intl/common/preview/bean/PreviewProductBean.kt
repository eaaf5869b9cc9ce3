/*
 * Describes a product line for order preview as an open, serializable bean that can nest child
 * products of the same type. equals and hashCode use the same eight fields and recurse through
 * childProductList. They leave out index, coffeeVoucherNo, transmission, mode and addTime, so
 * beans that differ only in those fields are equal.
 */
package com.talrivex.client.intl.common.preview.bean

import java.io.Serializable

/**
 *  - 确认产品的类
 */
open class PreviewProductBean : Serializable {
    var spuCode: String = ""
    var skuCode: String = ""          // stock No

    var type: Int = 1                // type 1:normal 2:luckStar 3:voucher 4:SBL

    var num: Int = 1

    var childProductList: List<PreviewProductBean>? = null

    var index: Int? = 0

    var coffeeVoucherNo: String? = null
    // 【特殊信息透传】
    var transmission: TransmissionBean? = null
    // - 添加时间临时设置参数
    var mode: Int = 0
    var addTime: Long = 0
    var beGift: Boolean = false //是否为礼品

    var floorType: Int = 1
    var sortId: Int = 1

    override fun hashCode(): Int {
        var result = spuCode.hashCode()
        result = 31 * result + skuCode.hashCode()
        result = 31 * result + type
        result = 31 * result + num
        // A null child list contributes 0; a non-null list hashes each element in order, so nested
        // beans hash recursively.
        result = 31 * result + (childProductList?.hashCode() ?: 0)
        result = 31 * result + floorType
        result = 31 * result + sortId
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        result = 31 * result + if (beGift) 1231 else 1237
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PreviewProductBean) return false

        if (spuCode != other.spuCode) return false
        if (skuCode != other.skuCode) return false
        if (type != other.type) return false
        if (num != other.num) return false
        // List equality compares the children pairwise and in order with this same equals.
        if (childProductList != other.childProductList) return false
        if (floorType != other.floorType) return false
        if (sortId != other.sortId) return false
        if (beGift != other.beGift) return false

        return true
    }
}
