package app.discount.listener

import com.talrivex.client.intl.common.pay.PaymentMethod

/**
 * Posted on the EventBus when a payment method was set up or unset (express pay), so the
 * payment select page updates that method's row and selection.
 */
class PaymentSelectEvent {
    var payment: PaymentMethod? = null
}
