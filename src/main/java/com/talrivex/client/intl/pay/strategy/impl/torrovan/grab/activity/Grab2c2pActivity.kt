/*
 * Starts a Grab payment for the client secret passed in the intent, and closes with a false result
 * when none is given. initPage registers observers on the view model's new-pay and status streams,
 * then calls requestNewPay. While needsStatusCheck is true, onResume repeats a status query with
 * the same secret. finishWithMessage shows an optional toast, invokes the shared companion
 * resultCallback with false, and finishes.
 */
package com.talrivex.client.intl.pay.strategy.impl.torrovan.grab.activity

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Toast
import com.talrivex.client.intl.common.pay.PaymentMethod
import com.talrivex.client.intl.pay.databinding.Activity2c2pGrabBinding
import com.talrivex.client.intl.pay.strategy.impl.torrovan.grab.viewmodel.Grab2c2pViewModel
import com.talrivex.client.platform.PlatformActivity

/**
 * 2C2P的Grab支付Activity
 */
class Grab2c2pActivity : PlatformActivity<Activity2c2pGrabBinding, Grab2c2pViewModel>(3) {
    /**
     * The callback is shared by all instances through the companion; here only finishWithMessage
     * invokes it, and always with false.
     */
    companion object {
        // Result notification callback:
        var resultCallback: ((Boolean) -> Unit)? = null
    }

    var needsStatusCheck = false
    var clientSecret: String? = null

    override fun initPage(arguments: Bundle?) {
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or View.SYSTEM_UI_FLAG_LOW_PROFILE)
        val paymentMethod = intent.getSerializableExtra("payment") as PaymentMethod?
        clientSecret = intent.getStringExtra("clientSecret") ?: ""
        // subscribe the function :
        viewModel.newPayLiveData.observe(this, GrabPayObserver(this))
        viewModel.payStatusLiveData.observe(this, GrabPayStatusObserver(this))
        // An empty secret closes the screen without a toast, reporting false.
        if (TextUtils.isEmpty(clientSecret)) {
            finishWithMessage(null)
        } else {
            // Start the grab pay: 开始使用Grab支付
            viewModel.requestNewPay(clientSecret!!)
        }
    }

    override fun onResume() {
        super.onResume()
        // While the flag is true, every resume sends another status request with the same secret.
        if (needsStatusCheck) {
            viewModel.requestPayStatus(clientSecret)
        }
    }

    // 公共方法: 关闭Activity:
    fun finishWithMessage(message: String?) {
        if (!TextUtils.isEmpty(message)) {
            // show the toast to inform the error:
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }
        // send the cancel callback:
        resultCallback?.invoke(false)
        finish()
    }

}
