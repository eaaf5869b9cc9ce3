/*
 * Writes each chosen payment method into the pay info view's model by setting its _paymentMethod
 * value on every call.
 */
package an

import com.talrivex.client.intl.common.pay.PaymentMethod
import com.talrivex.client.intl.preview.view.OrderPreviewPayInfoView

class PaymentChannelListener(val view: OrderPreviewPayInfoView): Function1<PaymentMethod, Unit> {
    override fun invoke(paymentMethod: PaymentMethod) {
        val value: PaymentMethod = paymentMethod
        view.viewModel._paymentMethod.setValue(value)
    }
}
