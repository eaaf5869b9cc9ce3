/*
 * Carries one first-level category's id, texts and second-level menus into its header row, and
 * flags whether a banner row precedes it.
 */
package com.talrivex.client.intl.menu.product

import com.talrivex.client.intl.menu.product.bean.ProductListBean

import java.io.Serializable

//为所有的一级分类的数据准备一个父的类
class HeaderProductBean : Serializable {
    var kindId: String? = null //分类id
    var kindDesc: String? = null
    var kindName: String? = null
    var twoProductList: List<ProductListBean.TwoLevelMenu>? = null
    var forwardHasBanner = false
}
