/*
 * Expands a product list with quantities into a flat list in which each entry stands for one unit.
 * Every source product is copied num times; each copy has num = 1, carries over the fields set in
 * the loop, and gets an index that runs across the whole result.
 */
package app.preview

import com.talrivex.client.intl.common.preview.bean.PreviewProductBean

/**
 * 将商品拆分为单个商品
 */
object ProductExpander {

    /**
     * 将商品拆分为单个商品
     * @param productList 商品列表
     */
    @JvmStatic
    fun expandProducts(productList: List<PreviewProductBean>): ArrayList<PreviewProductBean> {
        val expandedProductList = ArrayList<PreviewProductBean>()
        var productIndex = 1

        for (product in productList) {
            // A num of zero or below gives an empty range, so that product does not appear in the
            // result.
            for (i in 0 until product.num) {
                val newProduct = PreviewProductBean().apply {
                    spuCode = product.spuCode
                    skuCode = product.skuCode
                    type = product.type
                    num = 1
                    // The index counts from 1 across all products, not per product: [A num 2, B
                    // num 1] gives A=1, A=2, B=3.
                    index = productIndex
                    childProductList = product.childProductList
                    floorType = product.floorType
                    sortId = product.sortId
                    coffeeVoucherNo = product.coffeeVoucherNo
                    mode = product.mode
                    addTime = product.addTime
                    transmission = product.transmission
                    beGift = product.beGift
                }
                expandedProductList.add(newProduct)
                productIndex++
            }
        }
        return expandedProductList
    }
}
