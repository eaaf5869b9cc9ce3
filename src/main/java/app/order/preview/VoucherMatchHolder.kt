package app.order.preview

import com.talrivex.client.intl.preview.bean.VoucherMatchResult

/**
 * The last coffee-voucher match of the preview page (order/coffeeVouchers/calculate), kept for the
 * voucher match page; cleared when the cart is saved or the preview page starts over.
 */
object VoucherMatchHolder {
    var result: VoucherMatchResult? = null
}
