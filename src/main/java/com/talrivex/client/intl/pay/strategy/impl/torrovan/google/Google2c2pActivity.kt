/*
 * Starts a Google Pay payment through the 2C2P helper SDK, using pay-info JSON passed in the
 * intent, and closes the screen when it cannot. initPage connects the view model's three LiveData
 * streams to observers and pulls clientSecret and the channel list out of the JSON. It then picks
 * the GOOGLEPAY channel and hands its provider request to
 * Google2c2pViewModel.startRequestGooglePay. If any piece is missing, control falls through to
 * finishWithMessage, which reports false through the shared resultCallback and closes the
 * activity. While needsStatusCheck is true, onResume asks the view model for the transaction
 * status, reusing clientSecret as the token.
 */
package com.talrivex.client.intl.pay.strategy.impl.torrovan.google

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.alibaba.fastjson.JSONArray
import com.garrovo.pgw.sdk.android.model.PaymentChannel
import com.garrovo.pgw.sdk.helper.android.builder.PaymentProviderBuilder
import com.talrivex.client.intl.common.pay.PaymentMethod
import com.talrivex.client.intl.pay.databinding.Activity2c2pGoogleBinding
import com.talrivex.client.platform.PlatformActivity
import com.alibaba.fastjson.JSON

class Google2c2pActivity : PlatformActivity<Activity2c2pGoogleBinding, Google2c2pViewModel>(2) {
    /**
     * The callback lives in the companion, so every instance shares one; finishWithMessage invokes
     * it with false just before finishing.
     */
    companion object {
        // Result notification callback:
        var resultCallback: ((Boolean) -> Unit)? = null
    }

    /**
     * Only onResume reads this flag: while it is true, every resume sends another status request.
     */
    var needsStatusCheck = false
    var toPayJson: String? = null
    var clientSecret: String? = null
    val channels = ArrayList<PaymentChannel>()

    override fun initPage(arguments: Bundle?) {
        // Hides the status and navigation bars and lays content out beneath them; with
        // IMMERSIVE_STICKY, a swipe shows the bars only briefly.
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or View.SYSTEM_UI_FLAG_LOW_PROFILE)
        val paymentMethod = intent.getSerializableExtra("payment") as PaymentMethod?
        toPayJson = intent.getStringExtra("toPayJson")
        // subscribe the function :
        viewModel.payFailLiveData.observe(this, GooglePayFailObserver(this))
        viewModel.reallyPayLiveData.observe(this, GooglePayResultObserver(this))
        viewModel.payStatusLiveData.observe(this, GooglePayStatusObserver(this))
        // load the channel info from the pay info:
        clientSecret = JSON.parseObject(toPayJson)?.getString("clientSecret")
        // toPayExtra, and then params inside it, are read as strings and parsed again, so the path
        // is toPayJson → toPayExtra → params → channels; each ?. leaves channelArray null when a
        // level is missing.
        val jsonToPayExtra = JSON.parseObject(
            JSON.parseObject(toPayJson)?.getString("toPayExtra")
        )
        val paramsJSON = JSON.parseObject(jsonToPayExtra?.getString("params"))
        val channelArray: JSONArray? = paramsJSON?.getJSONArray("channels")
        // Loading PaymentChannel:
        channels.clear()
        if (channelArray != null && !channelArray.isEmpty()) {
            for (index in (0 until channelArray.size)) {
                // Each element is turned back into JSON text because PaymentChannel.parseJson is
                // given a string.
                val channelJson = channelArray.getJSONObject(index).toString()
                val channel = PaymentChannel().parseJson(channelJson)
                channels.add(channel)
            }
        }
        // use clientSecret & channels to start pay:
        if (!TextUtils.isEmpty(clientSecret) && channels.isNotEmpty()) {
            var googleChannel: PaymentChannel? = null
            // The first channel whose code is GOOGLEPAY is used, and any later matches are
            // ignored.
            for (channel in channels) {
                val channelCode = channel.context.code.channelCode
                if (channelCode == "GOOGLEPAY") {
                    googleChannel = channel
                    break
                }
            }
            if (googleChannel != null) {
                // access to support Google Pay:
                val paymentProvider =
                    googleChannel.context?.info?.paymentProvider
                val providerRequest =
                    PaymentProviderBuilder(this).setPaymentProvider(paymentProvider).build()
                viewModel.startRequestGooglePay(clientSecret, providerRequest)
                // This return keeps the started payment from reaching finishWithMessage below.
                return
            }
        }
        // can not pay for null pay info:
        finishWithMessage(null)
    }

    // common function:
    fun finishWithMessage(message: String?) {
        // show the fail message, and then finish:
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }
        // send the cancel callback:
        Google2c2pActivity.resultCallback?.invoke(false)
        finish()
    }

    override fun onResume() {
        super.onResume()
        if (needsStatusCheck) {
            // clientSecret doubles as the payment token for the status query.
            viewModel.requestPayStatus(clientSecret)
        }
    }
}
