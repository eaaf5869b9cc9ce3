package com.talrivex.client.intl.pay.strategy.impl.torrovan.card.activity

import androidx.lifecycle.Observer
import captcha.CaptchaHelper
import com.talrivex.client.platform.ApiResponse
import im.CardSelectResultHandler

/**
 * The backend's answer to paying with a saved card (the card page's case of the merged
 * app.observer.DispatchingObserver2).
 */
class SelectCardPayObserver(private val card2c2pActivity: Card2c2pActivity) : Observer<ApiResponse<String>> {
    override fun onChanged(value: ApiResponse<String>) {
        // Business codes that the captcha check handles take priority over both the success and
        // the error path.
        if (CaptchaHelper.isReviewBusiness(value.busiCode)) {
            CaptchaHelper.showCaptcha(card2c2pActivity, 6, CardSelectResultHandler(card2c2pActivity, value))
        } else if (value.isSuccess()) {
            card2c2pActivity.showSuccess()
        } else {
            card2c2pActivity.showError(value.msg)
        }
    }
}
