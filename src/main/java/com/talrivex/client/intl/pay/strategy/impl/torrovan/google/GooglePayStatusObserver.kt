package com.talrivex.client.intl.pay.strategy.impl.torrovan.google

import androidx.lifecycle.Observer
import com.lorsalin.lib.lki18n.LKI18nKit

/**
 * The Google Pay payment's status after the gateway's web step: "0" is paid (the page's case of
 * the merged app.observer.DispatchingObserver2).
 */
class GooglePayStatusObserver(private val google2c2pActivity: Google2c2pActivity) : Observer<String?> {
    override fun onChanged(resultData: String?) {
        if (resultData == "0") {
            Google2c2pActivity.resultCallback?.invoke(true)
            google2c2pActivity.finish()
        } else {
            google2c2pActivity.finishWithMessage(resultData
                ?: LKI18nKit.getString("pay_torrovan_fail", "----"))
        }
    }
}
