/*
 * Preview product row that extends PreviewProductBean with names, prices, an image URL, labels,
 * level styling and a sugar tag.
 */
package com.talrivex.client.intl.preview.bean

import com.talrivex.client.intl.common.preview.bean.PreviewProductBean
import com.talrivex.client.intl.common.sugar.SugarLevelObj

class ShowProduct : PreviewProductBean() {
    var skuName: String = ""
    var spuName:String? = ""
    var initialPrice = 0.0 //商品原价
    var salesPrice = 0.0 //商品现价
    var breviaryPicUrl: String = ""
    /**
     * Defaults to "$", the same default as PreviewResultBean.currencySymbol.
     */
    var unit: String = "$"

    //价格旁的标签文案
    var discountDesc: String? = null

    //这个产品是否可以被移除
    var giftCanEdit = 0

    //标签类型
    var discountType = 0

    var levelIdentification: String? = null
    /**
     * Starts as an empty string, while levelIdentification and levelImage start as null.
     */
    var levelColor: String? = ""
    var levelImage: String? = null

    var sugarTag: SugarLevelObj? = null  //糖度
}
