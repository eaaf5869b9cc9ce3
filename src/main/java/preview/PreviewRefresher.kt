/*
 * Builds the order-preview and order-create request beans from an order preview model, and adjusts
 * the model's promotion and product state between requests. Both builders copy the same store,
 * address, delivery, product, location and four-promotion selection. The create builder also sets
 * the ignore list, remark fields and a black-box value, so it must run in a coroutine. The other
 * helpers find a discount by type, check or reset the promotions' default flags, and copy voucher
 * numbers onto products by index.
 */
package preview

import app.risk.captcha.BlackBoxFetcher
import com.talrivex.client.intl.preview.OrderPreviewModel
import com.talrivex.client.intl.preview.bean.CreateRequestBean
import com.talrivex.client.intl.preview.bean.DiscountInfoBean
import com.talrivex.client.intl.preview.bean.PreviewRequestBean
import com.talrivex.client.intl.preview.bean.PreviewResultBean
import com.talrivex.client.intl.preview.bean.ProductFillData
import appcontext.AppContextHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.location.LocationHelper

/**
 * Suspends while the black-box value is fetched. The ignore-type and plan lists are assigned only
 * when non-empty, so an empty list leaves the bean's own default.
 */
internal suspend fun buildCreateRequest(
    model: OrderPreviewModel,
    ignoreErrorTypes: ArrayList<Int>,
    planNos: ArrayList<String>
): CreateRequestBean = CreateRequestBean().apply {
    deptId = model.deptId
    addressNo = model._addressInfo.value?.addressNo
    deliveryType = model.pickUpMode
    eatway = model.eatMethod
    productList = model.productList
    latitude = LocationHelper.lastLocation.latitude.toString()
    longitude = LocationHelper.lastLocation.longitude.toString()
    ignoreList = model.ignoreList
    priority = model.priority
    // The promotions are listed as voucher, coupon, delivery coupon, then limit coupon, the same
    // order the preview builder uses.
    promotionSel = listOf(
        model.voucherPromotion,
        model.couponPromotion,
        model.deliveryCouponPromotion,
        model.limitCouponPromotion
    )
    remark = model.remarkDesc
    additionalItems = model.remarkList
    val app = AppContextHolder.requireApplication()
    // The fetch runs on Dispatchers.IO so a caller on the main thread is not blocked. The
    // application is obtained before switching.
    blackBox = withContext(Dispatchers.IO) { BlackBoxFetcher.fetch(app) }
    if (ignoreErrorTypes.isNotEmpty()) {
        this.ignoreErrorTypeList = ignoreErrorTypes
    }
    if (planNos.isNotEmpty()) {
        this.planNoList = planNos
    }
}

/**
 * Unlike the create builder, this one accepts null lists and treats them like empty ones. It sets
 * no black box, ignore list or remark, which is why it need not suspend.
 */
internal fun buildPreviewRequest(
    model: OrderPreviewModel,
    ignoreErrorTypes: ArrayList<Int>?,
    planNos: ArrayList<String>?
): PreviewRequestBean = PreviewRequestBean().apply {
    deptId = model.deptId
    addressNo = model._addressInfo.value?.addressNo
    deliveryType = model.pickUpMode
    eatway = model.eatMethod
    productList = model.productList
    latitude = LocationHelper.lastLocation.latitude.toString()
    longitude = LocationHelper.lastLocation.longitude.toString()
    priority = model.priority
    promotionSel = listOf(
        model.voucherPromotion,
        model.couponPromotion,
        model.deliveryCouponPromotion,
        model.limitCouponPromotion
    )
    if (!ignoreErrorTypes.isNullOrEmpty()) {
        this.ignoreErrorTypeList = ignoreErrorTypes
    }
    if (!planNos.isNullOrEmpty()) {
        this.planNoList = planNos
    }
}

internal fun findDiscount(
    previewResult: PreviewResultBean,
    type: Int
): DiscountInfoBean? {
    // Returns the first entry with that type, or null when the list is null or nothing matches.
    return previewResult.promotionSelList?.firstOrNull { it.type == type }
}

/**
 * True only when all four promotions have defaultFlag 1, which is the state resetPromotions leaves
 * behind.
 */
internal fun isAllDefault(model: OrderPreviewModel): Boolean {
    return model.couponPromotion.defaultFlag == 1
        && model.voucherPromotion.defaultFlag == 1
        && model.deliveryCouponPromotion.defaultFlag == 1
        && model.limitCouponPromotion.defaultFlag == 1
}

internal fun fillCoffeeVoucherNos(
    model: OrderPreviewModel,
    productFillDataList: List<ProductFillData>?
) {
    // With no fill data, every product's voucher number is cleared to null.
    if (productFillDataList.isNullOrEmpty()) {
        model.productList.forEach { it.coffeeVoucherNo = null }
    } else {
        model.productList.forEach { product ->
            product.coffeeVoucherNo = ""
            productFillDataList.find { it.index == product.index }?.let {
                product.coffeeVoucherNo = it.coffeeVoucherNo
            }
        }
    }
}

internal fun resetPromotions(model: OrderPreviewModel) {
    model.voucherPromotion.defaultFlag = 1
    model.couponPromotion.defaultFlag = 1
    model.deliveryCouponPromotion.defaultFlag = 1
    model.limitCouponPromotion.defaultFlag = 1
    model.voucherPromotion.couponCode = null
    model.couponPromotion.couponCode = null
    model.deliveryCouponPromotion.couponCode = null
    model.limitCouponPromotion.couponCode = null
}
