/*
 * Carries one cart product's fields for an internal service request, with non-null defaults except
 * for transmission and comboList.
 */
package com.talrivex.client.intl.cart.bean

import com.talrivex.client.intl.common.preview.bean.TransmissionBean

import java.io.Serializable

/**
 * 内部请求服务bean
 */
class ParamCartProduct : Serializable {
    var skuCode: String = ""
    var spuCode: String = ""
    var sortId: Int = 0
    var amount: Int = 0
    var floorType: Int = 0
    var productType: Int = 0
    var mode: Int = 0      //商品动线
    var enable: Int = 0
    var addTime: Long = 0   //添加进购物车的时间
    var beGift: Boolean = false  //是否是赠品
    var transmission: TransmissionBean? = null
    /**
     * Children use this same type, so a combo nests recursively; null when there are none.
     */
    var comboList: MutableList<ParamCartProduct>? = null
}
