package app.order.preview

import com.talrivex.client.intl.preview.OrderPreviewModel
import com.talrivex.client.intl.preview.bean.CreateRequestBean
import com.talrivex.client.intl.preview.bean.DiscountInfoBean
import com.talrivex.client.intl.preview.bean.PreviewRequestBean
import com.talrivex.client.intl.preview.bean.PreviewResultBean
import com.talrivex.client.intl.preview.bean.ProductFillData
import com.talrivex.client.intl.preview.bean.Promotion

/**
 * The preview page's rules on its view model: the preview and create requests built from the
 * page's state, the discounts the preview chose, and the coffee vouchers matched to products
 * (by the product's index in the expanded list).
 */
object OrderPreviewUtils {

    /** Vouchers apply to the cart's own products, so the match is worth fetching only when there is one. */
    fun shouldFetchVoucher(model: OrderPreviewModel): Boolean {
        return model.productList.any { !it.beGift }
    }

    /** The discount of the given type the preview selected, if any. */
    fun findDiscount(result: PreviewResultBean, type: Int): DiscountInfoBean? {
        return result.promotionSelList?.find { it.type == type }
    }

    /** The four promotions are still the preview's own choice (none changed by the user). */
    fun isBestDiscountApplied(model: OrderPreviewModel): Boolean {
        return promotions(model).all { it.defaultFlag == 1 }
    }

    /** Back to the preview's own choice of discounts, with no vouchers on the products. */
    fun resetDiscounts(model: OrderPreviewModel) {
        model.priority = null
        promotions(model).forEach {
            it.defaultFlag = 1
            it.couponCode = null
        }
        setVoucherMatches(model, null)
    }

    /** Puts each matched voucher on the product of its index; products with no match lose theirs. */
    fun setVoucherMatches(model: OrderPreviewModel, matches: List<ProductFillData>?) {
        model.productList.forEach { product ->
            product.coffeeVoucherNo = matches?.find { it.index == product.index }?.coffeeVoucherNo
        }
    }

    /** The vouchers chosen on the adjust-discount page. */
    fun applyExtraInfo(model: OrderPreviewModel, extraInfo: List<ProductFillData>?) {
        setVoucherMatches(model, extraInfo)
    }

    /** The vouchers the preview applied to the products, when it names them. */
    fun applyUnmergeList(model: OrderPreviewModel, unmergeList: List<ProductFillData>?) {
        if (unmergeList != null) {
            setVoucherMatches(model, unmergeList)
        }
    }

    fun buildPreviewRequest(model: OrderPreviewModel, ignoreErrorTypeList: List<Int>?, planNoList: List<String>): PreviewRequestBean {
        return PreviewRequestBean().apply {
            promotionSel = promotions(model)
            priority = model.priority
            productList = model.productList
            deliveryType = model.pickUpMode
            deptId = model.deptId
            eatway = model.eatMethod
            addressNo = if (model.pickUpMode == 1) model.addressInfo.value?.addressNo else null
            this.planNoList = planNoList.toMutableList()
            this.ignoreErrorTypeList = ignoreErrorTypeList?.toMutableList()
        }
    }

    fun buildCreateRequest(model: OrderPreviewModel, ignoreErrorTypeList: List<Int>, planNoList: List<String>): CreateRequestBean {
        return CreateRequestBean().apply {
            promotionSel = promotions(model)
            priority = model.priority
            productList = model.productList
            deliveryType = model.pickUpMode
            deptId = model.deptId
            eatway = model.eatMethod
            addressNo = if (model.pickUpMode == 1) model.addressInfo.value?.addressNo else null
            remark = model.remarkDesc
            ignoreList = model.ignoreList
            additionalItems = model.remarkList
            this.planNoList = ArrayList(planNoList)
            this.ignoreErrorTypeList = ArrayList(ignoreErrorTypeList)
        }
    }

    private fun promotions(model: OrderPreviewModel): List<Promotion> {
        return listOf(model.voucherPromotion, model.couponPromotion, model.deliveryCouponPromotion, model.limitCouponPromotion)
    }
}
