package com.talrivex.client.intl.menu.product

import com.talrivex.client.intl.menu.product.bean.ProductBean
import com.talrivex.client.intl.menu.product.bean.ProductListBean

import java.io.Serializable

/**
 * @description 商品列表条目的pojo类 用于数据类型的判定 一方面用于获取商品信息 展示在商品列表 另一方面记录商品所处一级目录、二级目录的信息
 */
class Product : Serializable {

    /**
     * itemViewType is one of the companion constants, except 666 used for the trailing placeholder
     * row.
     */
    var itemViewType = PRODUCT_VIEW//类型
    var headerPro: Product? = null//所所处的一级目录的bean

    var product: ProductBean? = null//商品的product 用于获取商品基本信息
    var isFold = false//是否在所属二级分类中处于折叠状态
    var twoProductBean: ProductListBean.TwoLevelMenu? = null //获取二级目录的基本信息 包含二级目录标题
    /**
     * Stays -1 for rows outside a second-level menu and for "-1" title rows.
     */
    var twoProductIndex = -1    //当前商品所属二级分类 在一级分类列表中的下标

    var headerProductBean: HeaderProductBean? = null

    var oneAdvertBanner: ProductListBean.OneAdvertBanner? = null

    companion object {

        const val PRODUCT_VIEW = 0       //独立商品的布局
        const val PACKAGE_VIEW = 1      // 套餐类商品的布局
        const val HEADER_VIEW = 2    // 二级分类的HEADVIEW
        const val HIDDEN_VIEW = 3 //隐藏 首页展示 不展示商品 只展示图片
        const val FOOT_VIEW = 4       //一级列表的FOOTVIEW
        const val BANNER_VEW=5 //普通商品的顶部广告布局
        const val START_GROUP = 6 //一级目录开始标记的item
        const val END_GROUP = 7 //一级目录结束标记的item
        const val SECOND_VIEW = 8 //二级目录名称的item

    }
}
