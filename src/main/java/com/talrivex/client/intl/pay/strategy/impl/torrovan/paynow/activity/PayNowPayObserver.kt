package com.talrivex.client.intl.pay.strategy.impl.torrovan.paynow.activity

import android.content.Intent
import androidx.lifecycle.Observer
import com.garrovo.pgw.sdk.android.model.api.TransactionResultResponse
import com.lorsalin.lib.lki18n.LKI18nKit

/**
 * The gateway's answer to a PayNow QR payment: a QR image URL opens the QR page, whose result
 * closes this page; anything else closes it with a message (the page's case of the merged
 * app.home.relay.OrderObserver).
 */
class PayNowPayObserver(private val t: PayNow2c2pActivity) : Observer<TransactionResultResponse?> {
    override fun onChanged(value: TransactionResultResponse?) {
        val it = value
        if (it != null) {
            var failMessage: String? = null
            // A "URL" response with data opens the QR screen and returns, keeping this
            // activity open for the result; every other outcome finishes it with a
            // message.
            if ("URL" == it.type) {
                if (it.data?.isNotEmpty() == true) {
                    val intent = Intent(t, PayNowQrCodeActivity::class.java)
                    intent.putExtra("url", it.data)
                    intent.putExtra("orderId", t.orderId)
                    intent.putExtra("tradeNo", t.tradeNo)
                    t.startActivityForResult(intent, t.requestCode)
                    return
                } else {
                    // Inside this block it is already known to be non-null; the failure
                    // text prefers responseDescription and falls back to the localized
                    // default.
                    if (it != null) {
                        failMessage = it.responseDescription
                    }
                    if (failMessage == null) {
                        val defaultCode = LKI18nKit.getString("pay_torrovan_fail", "----")
                        failMessage = defaultCode
                    }
                }
            } else {
                if (it != null) {
                    failMessage = it.responseDescription
                }
                if (failMessage == null) {
                    val defaultCode = LKI18nKit.getString("pay_torrovan_fail", "----")
                    failMessage = defaultCode
                }
            }
            t.finishWithMessage(failMessage)
        } else {
            // A null result is treated as a failure.
            val defaultCode = LKI18nKit.getString("pay_torrovan_fail", "----")
            t.finishWithMessage(defaultCode)
        }
    }
}
