package com.talrivex.client.intl.pay.strategy.impl.torrovan.paynow.activity

import android.app.Activity
import android.text.TextUtils
import androidx.lifecycle.Observer
import app.text.MainThread
import com.lorsalin.lib.lki18n.LKI18nKit
import com.talrivex.client.intl.pay.strategy.impl.torrovan.paynow.model.PayResultData

/**
 * The backend's answer to the QR page's poll: "2" is paid and the page closes, otherwise it asks
 * again a second later until the page's time is up (the page's case of the merged
 * app.observers2.MenuObserver).
 */
class PayNowResultObserver(private val cti: PayNowQrCodeActivity) : Observer<PayResultData?> {
    override fun onChanged(it: PayResultData?) {
        with(cti) {
            // Once paymentDone is set, later emissions are ignored.
            if (!paymentDone) {
                val elapsed = System.currentTimeMillis() - startTime
                // Timeout wins over status, so a late success still finishes as a failure.
                if (elapsed >= timeoutMillis) {
                    finishWithResult(it?.data?.resultMessage ?: LKI18nKit.getString("pay_torrovan_fail", "----"))
                } else if (TextUtils.equals(it?.data?.status, "2")) {
                    MainThread.mainHandler.removeCallbacks(timeoutRunnable)
                    paymentDone = true
                    setResult(Activity.RESULT_OK)
                    finish()
                } else {
                    // Not paid yet: check again in a second
                    MainThread.postDelayed(1000L, timeoutRunnable)
                }
            }
        }
    }
}
