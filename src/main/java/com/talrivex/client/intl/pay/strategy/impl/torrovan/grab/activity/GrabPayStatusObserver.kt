package com.talrivex.client.intl.pay.strategy.impl.torrovan.grab.activity

import androidx.lifecycle.Observer
import com.lorsalin.lib.lki18n.LKI18nKit

/**
 * The GrabPay payment's status once the user is back from the wallet: "0" is paid (the page's
 * case of the merged app.home.relay.TaggedObserver).
 */
class GrabPayStatusObserver(private val view: Grab2c2pActivity) : Observer<String?> {
    override fun onChanged(code: String?) {
        // Only the string "0" counts as success; any other code, including null, ends the
        // screen with a message.
        if (code == "0") {
            Grab2c2pActivity.resultCallback?.invoke(true)
            view.finish()
        } else {
            // Null falls back to the localized failure text, so the message is never null.
            view.finishWithMessage(code ?: LKI18nKit.getString("pay_torrovan_fail", "----"))
        }
    }
}
