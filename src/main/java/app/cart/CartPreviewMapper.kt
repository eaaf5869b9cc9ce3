/*
 * Converts cart products into two request shapes, PreviewProductBean and ParamCartProduct, and
 * builds a string tag from a preview bean. Both converters copy the same product fields and turn
 * each package sub-product into a nested child entry. buildTag concatenates spu, sku, the sorted
 * child entries, the benefit number and the gift flag, so beans whose children differ only in
 * order produce the same tag. buildTag sorts the bean's own child list in place as part of
 * building the tag.
 */
package app.cart

import com.talrivex.client.intl.cart.bean.ParamCartProduct
import com.talrivex.client.intl.cart.dao.CartProduct
import com.talrivex.client.intl.common.preview.bean.PreviewProductBean
import com.talrivex.client.intl.common.preview.bean.TransmissionBean
import app.net.Logger

/**
 * 购物车商品到预览参数的映射工具
 */
object CartPreviewMapper {

    @JvmStatic
    fun toPreviewBean(cartProduct: CartProduct): PreviewProductBean {
        return PreviewProductBean().apply {
            spuCode = cartProduct.spuCode
            skuCode = cartProduct.skuCode
            num = cartProduct.amount
            mode = cartProduct.mode
            type = cartProduct.productType
            addTime = cartProduct.date
            transmission = TransmissionBean(cartProduct.benefitNo)
            // Only the value 1 maps to true; 0 or any other integer gives false.
            beGift = cartProduct.beGift == 1
            val packageProducts = cartProduct.packageProducts
            if (packageProducts != null) {
                for (subProduct in packageProducts) {
                    // The child list is created on the first sub-product, so a product whose
                    // package list is null or empty keeps a null childProductList rather than an
                    // empty one.
                    if (childProductList == null) {
                        childProductList = ArrayList()
                    }
                    (childProductList as MutableList<PreviewProductBean>).add(PreviewProductBean().apply {
                        sortId = subProduct.sortId
                        floorType = subProduct.floorType
                        spuCode = subProduct.spuCode
                        skuCode = subProduct.skuCode
                        num = subProduct.amount
                        mode = subProduct.mode
                        type = subProduct.productType
                    })
                }
            }
        }
    }



    /**
     * Produces one ParamCartProduct per cart, in input order; an empty input gives an empty list.
     */
    @JvmStatic
    fun toParamCartProducts(carts: List<CartProduct>): List<ParamCartProduct> {
        val params = ArrayList<ParamCartProduct>()
        for (cart in carts) {
            val param = ParamCartProduct()
            param.skuCode = cart.skuCode
            param.spuCode = cart.spuCode
            param.amount = cart.amount
            param.productType = cart.productType
            param.mode = cart.mode
            param.addTime = cart.date
            param.beGift = cart.beGift == 1
            val packageProducts = cart.packageProducts
            if (packageProducts != null) {
                for (subPackageProduct in packageProducts) {
                    // Same lazy creation as the preview mapping: comboList stays null when there
                    // are no package products.
                    if (param.comboList == null) {
                        param.comboList = ArrayList()
                    }
                    param.comboList!!.add(ParamCartProduct().apply {
                        sortId = subPackageProduct.sortId
                        floorType = subPackageProduct.floorType
                        spuCode = subPackageProduct.spuCode
                        skuCode = subPackageProduct.skuCode
                        amount = subPackageProduct.amount
                        mode = subPackageProduct.mode
                        productType = subPackageProduct.productType
                    })
                }
            }

            // Only benefitNo is passed on to the transmission bean.
            param.transmission = TransmissionBean(cart.benefitNo)
            params.add(param)
        }
        return params
    }

    /**
     * For example, spuCode "S1", blank skuCode, children (sortId 2, "k1", num 1) and (sortId 1,
     * "k2", num 3), no transmission and beGift false gives "S1-X-[1-k2-3][2-k1-1]false".
     */
    @JvmStatic
    fun buildTag(product: PreviewProductBean): String {
        val tag = StringBuilder()
        tag.append(product.spuCode)
        tag.append("-").append(if (product.skuCode.isNullOrBlank()) "X" else product.skuCode)
        tag.append("-")
        // The cast reuses the bean's own list, so the sorts below reorder product.childProductList
        // itself, not a copy.
        val childProducts = product.childProductList as MutableList<PreviewProductBean>?
        if (childProducts != null) {
            // 依次稳定排序，最终按 sortId、skuCode、num 的优先级排列
            if (childProducts.size > 1) {
                // sortBy compares nullable keys with nulls first, so children with a null num,
                // skuCode or sortId come before those with values for that key.
                childProducts.sortBy { it.num }
            }
            if (childProducts.size > 1) {
                childProducts.sortBy { it.skuCode }
            }
            if (childProducts.size > 1) {
                childProducts.sortBy { it.sortId }
            }
            for (childProduct in childProducts) {
                tag.append("[").append(childProduct.sortId).append("-").append(childProduct.skuCode)
                    .append("-").append(childProduct.num).append("]")
            }
        }
        // A missing transmission or benefit number adds nothing, and the gift flag follows as
        // "true" or "false" with no separator.
        tag.append(product.transmission?.benefitNo ?: "" ).append(product.beGift)

        Logger.setTag("test")
        Logger.log("PreviewProductBean tag = $tag")
        return tag.toString()
    }
}
