/*
 * Holds one cart line as a mutable, serializable record that defaults to empty strings and zeros;
 * package items hold their contents as child CartProduct entries in packageProducts.
 */
package com.talrivex.client.intl.cart.dao

import java.io.Serializable

/**
 * Serialization also covers nested packageProducts, whose elements are CartProduct and so
 * serializable.
 */
class CartProduct : Serializable {
    // 购物车ID
    var _id: Long? = null

    /**
     * 匹配标签
     */
    var tag = ""

    // spuCode
    var spuCode = ""

    // skuCode
    var skuCode = ""

    // 购物车显示的数量
    var amount = 0

    // 是否是赠品
    var beGift = 0

    /**
     * 加入购物车的日期，时间戳
     */
    var date: Long = 0

    // 此商品是否被选中
    var checked = 0

    var enable = 0

    /**
     * 楼层类型
     */
    var floorType = 0

    var mode = 0

    /**
     * 商品类型
     */
    var productType = 0

    /**
     * 套装商品的商品列表
     */
    var packageProducts: MutableList<CartProduct>? = null

    /**
     * 排序Id
     */
    var sortId = 0

    /** 权益编号 */
    var benefitNo = ""
}
