package com.talrivex.client.intl.pay.strategy.impl.torrovan.card.activity

/**
 * Closes the card payment page with a paid result (the card page's case of the merged
 * im.DismissTask).
 */
class CardPaySuccessTask(private val activity: Card2c2pActivity) : Runnable {
    override fun run() {
        with(activity) {
            // Both card views close before the success result is reported, and the activity
            // finishes last.
            cardFragment?.dismiss()
            cardDialog?.dismiss()
            Card2c2pActivity.dismissCallback?.invoke(true)
            finish()
        }
    }
}
