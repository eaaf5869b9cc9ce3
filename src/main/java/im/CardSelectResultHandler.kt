/*
 * Handles a boolean result for the card payment screen and does nothing if the activity is
 * finishing or destroyed. When the result is true, it requests the card payment again with the
 * stored selectedCard and order fields. Otherwise it shows the response message as an error.
 */
package im

import com.talrivex.client.intl.pay.strategy.impl.torrovan.card.activity.Card2c2pActivity
import com.talrivex.client.platform.ApiResponse

class CardSelectResultHandler(
    private val activity: Card2c2pActivity,
    private val response: ApiResponse<String>
) : (Boolean) -> Unit {
    override fun invoke(hasActive: Boolean) {
        if (activity.isDestroyed || activity.isFinishing) return
        if (hasActive) {
            activity.viewModel.requestSelectCardPay(
                activity.selectedCard,
                activity.clientSecret,
                activity.orderId,
                activity.orderType,
                activity.paymentMethod
            )
        } else {
            activity.showError(response.msg)
        }
    }
}
