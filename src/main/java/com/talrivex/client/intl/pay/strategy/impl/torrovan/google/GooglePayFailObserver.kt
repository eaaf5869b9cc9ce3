package com.talrivex.client.intl.pay.strategy.impl.torrovan.google

import androidx.lifecycle.Observer

/**
 * Google Pay's sheet gave no token: the page closes with the wallet's message (the page's case of
 * the merged app.observers.ObserverDispatcher).
 */
class GooglePayFailObserver(private val payTwoCActivity: Google2c2pActivity) : Observer<String?> {
    override fun onChanged(s: String?) {
        payTwoCActivity.finishWithMessage(s)
    }
}
