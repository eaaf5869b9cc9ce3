/*
 * Works as a callback that writes a chosen payment method into the member checkout view model's
 * payment method holder, so observers of that value see the selection.
 */
package app.voucher.checkout

import com.talrivex.client.intl.common.pay.PaymentMethod
import com.talrivex.client.intl.voucher.member.MemberCheckoutActivity
import com.talrivex.client.intl.voucher.member.MemberCheckoutViewModel

class PaymentMethodSelectAction(private val activity: MemberCheckoutActivity) :
    (PaymentMethod) -> Unit {
    override fun invoke(method: PaymentMethod) {
        (activity.viewModel as MemberCheckoutViewModel)._paymentMethod.value = method
    }
}
