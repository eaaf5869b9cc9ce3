/*
 * Asks the card payment activity to show its card dialog by passing true.
 */
package im

import com.talrivex.client.intl.pay.strategy.impl.torrovan.card.activity.Card2c2pActivity

class ShowLoadingAction(private val activity: Card2c2pActivity) : () -> Unit {
    override fun invoke() {
        activity.showCardDialog(true)
    }
}
