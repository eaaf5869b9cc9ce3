package com.talrivex.client.intl.pay.strategy.impl.torrovan.paynow.activity

/**
 * Asks the backend once more for the QR payment's result of the page's trade and order (the QR
 * page's task of the merged app.ralderex.PayStatusPoller).
 */
class PayResultPoller(private val activity: PayNowQrCodeActivity) : Runnable {
    override fun run() {
        activity.viewModel.requestPayResultResp(activity.tradeNo, activity.orderId)
    }
}
