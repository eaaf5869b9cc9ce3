package com.talrivex.client.intl.pay.strategy.impl.torrovan.wechat.activity

import androidx.lifecycle.Observer
import com.alibaba.android.arouter.launcher.ARouter
import com.garrovo.pgw.sdk.android.model.api.TransactionResultResponse
import com.lorsalin.lib.lki18n.LKI18nKit

/**
 * The gateway's answer to a WeChat payment: a redirect opens the wallet's authorization page and
 * the status is asked once the user is back, "2000" is paid (the page's case of the merged
 * app.observers.DispatchObserver).
 */
class WechatPayObserver(private val target: Wechat2c2pActivity) : Observer<TransactionResultResponse?> {
    override fun onChanged(value: TransactionResultResponse?) {
        when {
            // A null response is treated as a failure and shows the localised failure message.
            value == null -> target.finishWithMessage(LKI18nKit.getString("pay_torrovan_fail", "----"))

            // Codes 1000 and 1001 both open the web payment page; shouldCheckStatus tells the
            // activity to check the result when it is shown again.
            value.responseCode.equals("1000", true) || value.responseCode.equals("1001", true) -> {
                // A null data field becomes an empty URL rather than stopping navigation.
                val bookmark = value.data ?: ""
                val postcard = ARouter.getInstance().build("/torrovan/web/page")
                postcard.extras.putString("url", bookmark)
                postcard.extras.putString("title", LKI18nKit.getString("pay_torrovan_web_title", "----"))
                postcard.navigation()
                target.shouldCheckStatus = true
            }

            // Code 2000 reports success through the shared callback before this activity closes;
            // any other code closes it with the response description.
            value.responseCode.equals("2000", true) -> {
                Wechat2c2pActivity.finishCallback?.invoke(true)
                target.finish()
            }

            else -> target.finishWithMessage(value.responseDescription)
        }
    }
}
