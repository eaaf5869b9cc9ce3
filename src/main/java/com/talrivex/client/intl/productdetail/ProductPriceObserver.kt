package com.talrivex.client.intl.productdetail

import androidx.lifecycle.Observer
import com.talrivex.client.intl.productdetail.bean.ProductDetailBean

/**
 * The detail page's view of a new price (the product with the options chosen): the options, the
 * bottom bar's price, and the banner on the chosen product's picture.
 */
class ProductPriceObserver(private val activity: ProductDetailActivity) : Observer<ProductDetailBean> {

    override fun onChanged(value: ProductDetailBean) {
        val data = value

        // The full detail binding runs only when updateSugarSkuData returns false.
        if (!activity.updateSugarSkuData(data)) {
            activity.binding.skuAttrs.bindSkuAttrs(data.oneSaleAttrDTOList)
            activity.binding.productBottom.bindProductDetail(data)
            (activity.viewModel.productDetail.value)?.also {
                if (it.imageUrlList != null) {
                    val imageUrlList = it.imageUrlList!!
                        .filterNotNull()
                        .filter { it.isNotEmpty() }
                    activity.binding.productBanner.adapter.setDatas(imageUrlList)
                    // 设置商品默认图片
                    var dotPos = 0
                    // dotPos stays 0 when no url matches defaultPicUrl; if several match, the last
                    // index wins.
                    imageUrlList.forEachIndexed { index, s ->
                        if (data.defaultPicUrl == s)
                            dotPos = index
                    }
                    if (activity.binding.productBanner.adapter.itemCount > 1) {
                        // The banner is offset by one, so with images a, b, c and default b, index
                        // 1 becomes item 2; auto-scroll starts only with more than one item.
                        activity.binding.productBanner.setCurrentItem(dotPos + 1)
                        activity.binding.productBanner.start()
                    }
                }
            }
            activity.showSugarLevel(data.sugarTag)
            activity.showNutritionInfo(data)
        }
    }
}
