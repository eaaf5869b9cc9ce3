/*
 * Runs when a card is picked. It sets fragment mode and stores the card as selectedCard so a later
 * retry can reuse it. It then shows loading and requests payment with the activity's order
 * details.
 */
package im

import com.talrivex.client.intl.pay.strategy.impl.torrovan.card.activity.Card2c2pActivity
import com.talrivex.client.intl.pay.strategy.impl.torrovan.card.model.CardModel

class CardSelectedHandler(
    private val activity: Card2c2pActivity
) : (CardModel) -> Unit {
    override fun invoke(card: CardModel) {
        activity.isFragmentMode = true
        activity.selectedCard = card
        Card2c2pActivity.showLoading(activity)
        activity.viewModel.requestSelectCardPay(
            card,
            activity.clientSecret,
            activity.orderId,
            activity.orderType,
            activity.paymentMethod
        )
    }
}
