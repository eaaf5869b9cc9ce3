/*
 * Full-screen activity that starts a payment from a client secret passed in the intent and hands
 * the response to an observer on the view model's new-pay LiveData. initPage reads the extras,
 * registers the observer, then either starts the request or finishes at once when the secret is
 * empty. finishWithMessage is the exit path: an optional toast, then the static resultCallback
 * with false, then finish.
 */
package com.talrivex.client.intl.pay.strategy.impl.torrovan.paynow.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast

import com.talrivex.client.intl.common.pay.PaymentMethod
import com.talrivex.client.intl.pay.databinding.Activity2c2pPayNowBinding
import com.talrivex.client.intl.pay.strategy.impl.torrovan.paynow.viewmodel.PayNow2c2pViewModel
import com.talrivex.client.platform.PlatformActivity

class PayNow2c2pActivity
    : PlatformActivity<Activity2c2pPayNowBinding, PayNow2c2pViewModel>(3) {

    companion object {
        /**
         * Kept in the companion object, so it outlives each activity instance until reassigned;
         * when it is null, nothing is notified.
         */
        var resultCallback: ((Boolean) -> Unit)? = null
    }

    // Matched against the incoming request code in onActivityResult.
    val requestCode: Int = 10000
    private var clientSecret: String? = null
    var orderId: String? = null
    var tradeNo: String? = null

    override fun initPage(savedInstanceState: Bundle?) {
        // Hides the status and navigation bars; with the sticky immersive flag, a swipe shows them
        // only for a moment.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LOW_PROFILE
        val payMethod: PaymentMethod? =
                intent.getSerializableExtra("payment") as PaymentMethod?
        clientSecret = intent.getStringExtra("clientSecret") ?: ""
        // Missing extras become empty strings rather than null.
        orderId = intent.getStringExtra("orderId") ?: ""
        tradeNo = intent.getStringExtra("tradeNo") ?: ""
        viewModel.newPayLiveData.observe(this, PayNowPayObserver(this))

        // A missing or empty secret ends the page with no toast and a false callback, which also
        // keeps the non-null assertion on the next line from failing.
        if (TextUtils.isEmpty(clientSecret)) finishWithMessage(null)
        else viewModel.startRequestPay(clientSecret!!)
    }

    fun finishWithMessage(message: String?) {
        // A null or empty message skips the toast.
        if (!TextUtils.isEmpty(message)) Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        resultCallback?.invoke(false)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results with any other request code, or that are not RESULT_OK, leave the activity open.
        if (requestCode == this.requestCode && resultCode == RESULT_OK) finishWithMessage(null)
    }
}
