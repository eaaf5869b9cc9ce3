package com.talrivex.client.intl.pay.strategy.impl.torrovan.grab.activity

import androidx.lifecycle.Observer
import com.alibaba.android.arouter.launcher.ARouter
import com.garrovo.pgw.sdk.android.model.api.TransactionResultResponse
import com.lorsalin.lib.lki18n.LKI18nKit

/**
 * The gateway's answer to a GrabPay payment: a redirect opens the wallet's authorization page and
 * the status is asked once the user is back, "2000" is paid (the page's case of the merged
 * app.home.relay.ResultObserver).
 */
class GrabPayObserver(private val view: Grab2c2pActivity) : Observer<TransactionResultResponse?> {
    override fun onChanged(response: TransactionResultResponse?) {
        if (response != null) {
            when (response.responseCode) {
                "1000", "1001" -> {
                    // A null URL becomes an empty string so the bundle always holds a
                    // value.
                    val url = response.getData() ?: ""
                    val route = ARouter.getInstance().build("/torrovan/web/page")
                    route.extras.putString("url", url)
                    route.extras.putString("title", LKI18nKit.getString("pay_torrovan_web_title", "----"))
                    route.navigation()
                    view.needsStatusCheck = true
                }
                "2000" -> {
                    Grab2c2pActivity.resultCallback?.invoke(true)
                    view.finish()
                }
                else -> view.finishWithMessage(response.responseDescription)
            }
        } else {
            // A missing response is treated as a failure with the localized default
            // message.
            view.finishWithMessage(LKI18nKit.getString("pay_torrovan_fail", "----"))
        }
    }
}
