package app.payment

import com.talrivex.client.intl.common.pay.PaymentMethod
import com.talrivex.client.intl.voucher.checkout.VoucherCheckoutActivity

/** The payment picker's answer on the voucher checkout page: the chosen method becomes the order's. */
class PaymentCallback(private val activity: VoucherCheckoutActivity) : (PaymentMethod) -> Unit {
    override fun invoke(method: PaymentMethod) {
        activity.viewModel._paymentMethod.value = method
    }
}
