package com.talrivex.client.intl.preview.view.adjust

/**
 * What a discount slot of the preview offers (couponSelectType of its DiscountInfoBean): IN usable
 * discounts, one of which may be chosen (the default, 0); NON nothing to choose; CANT only discounts
 * this order cannot use, whose list can still be opened; UN discounts still to be unlocked.
 */
enum class AvailableType(val value: Int) {
    IN(0),
    NON(1),
    CANT(2),
    UN(3)
}
