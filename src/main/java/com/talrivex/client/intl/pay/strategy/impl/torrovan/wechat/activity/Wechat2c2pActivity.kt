/*
 * Hosts a full-screen, empty page that starts a payment with a client secret taken from the intent
 * and reports failure through a shared callback. initPage hands the secret to Wechat2c2pViewModel
 * and attaches observers to its two live data. Each resume queries the status again, but only
 * while shouldCheckStatus is set. A missing or empty secret ends the page at once, and
 * finishCallback receives false.
 */
package com.talrivex.client.intl.pay.strategy.impl.torrovan.wechat.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.talrivex.client.intl.common.pay.PaymentMethod
import com.talrivex.client.intl.pay.databinding.Activity2c2pEmptyBinding
import com.talrivex.client.intl.pay.strategy.impl.torrovan.wechat.viewmodel.Wechat2c2pViewModel
import com.talrivex.client.platform.PlatformActivity

class Wechat2c2pActivity : PlatformActivity<Activity2c2pEmptyBinding, Wechat2c2pViewModel>(3) {

    var shouldCheckStatus = false

    var clientSecret: String? = null

    companion object {
        /**
         * Lives in the companion object, so one callback is shared by all instances and outlives
         * any single activity.
         */
        var finishCallback: ((paySuccess: Boolean) -> Unit)? = null
    }

    override fun initPage(savedInstanceState: Bundle?) {
        // Hides the status and navigation bars; IMMERSIVE_STICKY lets them show briefly on a swipe
        // and then hide again.
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_FULLSCREEN
            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            or View.SYSTEM_UI_FLAG_LOW_PROFILE)
        intent.getSerializableExtra("payment") as PaymentMethod?
        clientSecret = intent.getStringExtra("clientSecret") ?: ""
        viewModel.newPayLiveData.observe(this, WechatPayObserver(this))
        viewModel.payStatusLiveData.observe(this, WechatPayStatusObserver(this))
        // The elvis above has turned a missing extra into an empty string, so this check catches
        // that case.
        if (clientSecret.isNullOrEmpty() || TextUtils.isEmpty(clientSecret)) {
            finishWithMessage(null)
        } else {
            viewModel.requestNewPay(clientSecret!!)
        }
    }

    fun finishWithMessage(message: String?) {
        if (!(message.isNullOrEmpty() || TextUtils.isEmpty(message))) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }
        // Reports failure to the shared callback whether or not a message was shown.
        finishCallback?.invoke(false)
        finish()
    }

    override fun onResume() {
        super.onResume()
        if (shouldCheckStatus) {
            viewModel.requestPayStatus(clientSecret)
        }
    }
}
