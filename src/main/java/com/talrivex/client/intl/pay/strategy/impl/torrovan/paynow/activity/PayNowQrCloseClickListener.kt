package com.talrivex.client.intl.pay.strategy.impl.torrovan.paynow.activity

import android.view.View

/**
 * Closes the QR page as the back key does, stopping its polling (the QR page's case of the merged
 * app.dialog.ViewClickListener).
 */
class PayNowQrCloseClickListener(private val activity: PayNowQrCodeActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.finishWithResult(null)
    }
}
