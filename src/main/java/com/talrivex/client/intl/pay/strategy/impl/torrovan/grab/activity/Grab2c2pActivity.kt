package com.talrivex.client.intl.pay.strategy.impl.torrovan.grab.activity

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import com.talrivex.client.intl.common.pay.PaymentMethod
import com.talrivex.client.intl.pay.databinding.Activity2c2pGrabBinding
import com.talrivex.client.intl.pay.strategy.impl.torrovan.grab.viewmodel.Grab2c2pViewModel
import com.talrivex.client.platform.PlatformActivity

/**
 * 2C2P的Grab支付Activity
 */
class Grab2c2pActivity : PlatformActivity<Activity2c2pGrabBinding, Grab2c2pViewModel>(3) {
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
        viewModel.newPayLiveData.observe(this, Observer {
            if (!TextUtils.isEmpty(it?.errorMessage)) {
                finishWithMessage(it?.errorMessage)
            } else {
                val paymentResult = it?.result as? PaymentAdditionalInfo?
                paymentResult?.let {
                    // Any redirectType other than "0" makes onResume query the status again when
                    // the user comes back from the redirect.
                    val needsCheck = (it.redirectType != "0")
                    needsStatusCheck = needsCheck
                    Log.d("Grab2c2pActivity", "${it.responseCode}, ${it.responseDescription}," +
                            " ${it.redirectUrl},$needsStatusCheck");
                    when (it.responseCode) {
                        // Login success and completion are both settled by a status query instead
                        // of by the redirect code alone.
                        PGWError.REDIRECT_LOGIN_SUCCESS -> {
                            viewModel.requestPayStatus(clientSecret)
                        }
                        PGWError.REDIRECT_COMPLETED -> {
                            viewModel.requestPayStatus(clientSecret)
                        }
                        // Here a non-3DS redirect counts as immediate success, whereas the Google
                        // flow treats it as failure.
                        PGWError.REDIRECT_NON_THREE_DS -> {
                            // 非3DS状态的支付
                            executeSuccessCallback()
                        }
                        else -> {
                            finishWithMessage(errorString(it.responseCode))
                        }
                    }
                } ?: run {
                    // This runs when result is missing or is not a PaymentAdditionalInfo.
                    finishWithMessage(StringConstants.MSG_SYS_ERROR)
                }
            }
        })
        viewModel.payStatusLiveData.observe(this, Observer {
            // get the pay status from this function:
            when (it) {
                // null means the status request failed or had no usable response. It is handled
                // like "1000".
                null, "1000" -> {
                    finishWithMessage(errorString(PGWError.REDIRECT_UNKNOWN_ERROR))
                }
                "0" -> executeSuccessCallback()
                else -> finishWithMessage(errorString(it)) //全部错误信息
            }
        })
        // clientSecret defaults to "", so this check also covers a missing intent extra.
        if (TextUtils.isEmpty(clientSecret)) {
            finishWithMessage(null)
        } else {
            // Start the grab pay: 开始使用Grab支付
            viewModel.requestNewPay(clientSecret!!)
        }
    }

    override fun onResume() {
        super.onResume()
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
        // Every exit through here reports false to resultCallback, whether or not a message was
        // shown.
        finish()
    }

}
