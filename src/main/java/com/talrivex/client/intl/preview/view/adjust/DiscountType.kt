package com.talrivex.client.intl.preview.view.adjust

/**
 * The kinds of discount the preview applies; value is the type the preview's promotionSelList
 * carries and the couponType of the matching Promotion (voucher 0, coupon 1, delivery coupon 2,
 * limited coupon 3).
 */
enum class DiscountType(val value: Int) {
    VOUCHER(0),
    COUPON(1),
    COUPON_DELIVERY(2),
    COUPON_SPECIAL(3)
}
