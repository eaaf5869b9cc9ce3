package com.talrivex.client.intl.cart.bean

import com.talrivex.client.intl.common.preview.bean.TransmissionBean

import java.io.Serializable

/**
 * 购物车商品
 *
 * @param amount 产品数量
 * @param productType 产品类型
 * @param skuCode sku 识别码
 * @param spuCode spu 识别码
 * @param sortId 排序标示
 * @param mode 商品动线
 * @param addTime 添加进购物车的时间
 * @param comboList 套餐的子产品列表
 * @param transmission 商品页面配置
 * @param beGift 是否是赠品
 */
data class CartItemRe(
        var amount: Int = 0,
        var light: Int = 0,
        var productType: Int = 0,
        var skuCode: String = "",
        var spuCode: String = "",
        var sortId: Int? = null,
        var mode: Int = 0,
        var addTime: Long = 0,
        var comboList: MutableList<CartItemRe>? = null,
        var transmission: TransmissionBean? = null,
        var beGift: Boolean = false) : Serializable
