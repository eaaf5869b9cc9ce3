/*
 * Reports a failed result by calling dismissCallback with false, then finishes the activity.
 */
package im

import com.talrivex.client.intl.pay.strategy.impl.torrovan.card.activity.Card2c2pActivity

class CancelCardPayAction(private val activity: Card2c2pActivity) : () -> Unit {
    override fun invoke() {
        Card2c2pActivity.dismissCallback?.invoke(false)
        activity.finish()
    }
}
