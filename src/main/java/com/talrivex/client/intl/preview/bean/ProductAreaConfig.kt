/*
 * Two Serializable display strings for the product list area, both empty by default.
 */
package com.talrivex.client.intl.preview.bean

import java.io.Serializable

/**
 * 预览商品列表区域配置信息
 */
class ProductAreaConfig : Serializable {
    var title = ""
    var addProduct = ""
}
