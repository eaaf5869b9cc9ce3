package com.talrivex.client.intl.pay.strategy.impl.torrovan.card.activity

import androidx.lifecycle.Observer
import com.lorsalin.lib.lki18n.LKI18nKit

/**
 * The gateway's transaction status after a redirect (the card page's case of the merged
 * app.home.relay.ResultObserver).
 */
class PayStatusObserver(private val view: Card2c2pActivity) : Observer<String?> {
    override fun onChanged(value: String?) {
        // "2001" restores the normal view, "0" shows success, and anything else shows an error,
        // with null falling back to the failure text.
        when (value) {
            "2001" -> view.showNormal()
            "0" -> view.showSuccess()
            else -> view.showError(value ?: LKI18nKit.getString("pay_torrovan_fail", "----"))
        }
    }
}
