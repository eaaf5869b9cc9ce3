package com.talrivex.client.intl.pay.strategy.impl.torrovan.card.activity

import androidx.lifecycle.Observer
import com.alibaba.android.arouter.launcher.ARouter
import com.garrovo.pgw.sdk.android.model.api.TransactionResultResponse
import com.lorsalin.lib.lki18n.LKI18nKit

/**
 * The gateway's answer to paying with a new card: a redirect (3-DS) opens the gateway's web page
 * and the status is asked again on return, "2000" is paid (the card page's case of the merged
 * app.home.relay.ObserverDispatcher).
 */
class NewCardPayObserver(private val c2pActivity: Card2c2pActivity) : Observer<TransactionResultResponse?> {
    override fun onChanged(value: TransactionResultResponse?) {
        if (value == null) {
            c2pActivity.showError(LKI18nKit.getString("pay_torrovan_fail", "----"))
        } else if ("1000" == value.responseCode || "1001" == value.responseCode) {
            val redirectUrl = value.data ?: ""
            val request = ARouter.getInstance().build("/torrovan/web/page")
            request.extras.putString("url", redirectUrl)
            request.extras.putString("title", LKI18nKit.getString("pay_torrovan_web_title", "----"))
            request.navigation()
            c2pActivity.waitingPayStatus = true
        } else if ("2000" == value.responseCode) {
            c2pActivity.showSuccess()
        } else {
            c2pActivity.showError(value.responseDescription)
        }
    }
}
