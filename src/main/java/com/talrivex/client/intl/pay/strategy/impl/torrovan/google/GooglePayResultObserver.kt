package com.talrivex.client.intl.pay.strategy.impl.torrovan.google

import androidx.lifecycle.Observer
import com.alibaba.android.arouter.launcher.ARouter
import com.garrovo.pgw.sdk.android.model.api.TransactionResultResponse
import com.lorsalin.lib.lki18n.LKI18nKit

/**
 * The gateway's answer to paying with the Google Pay token: a redirect opens the gateway's web
 * step and the status is asked on return, "2000" is paid (the page's case of the merged
 * app.observer.DispatchingObserver).
 */
class GooglePayResultObserver(private val activity: Google2c2pActivity) : Observer<TransactionResultResponse?> {
    override fun onChanged(response: TransactionResultResponse?) {
        activity.run {
            if (response != null) {
                // Codes 1000 and 1001 need web verification; status is rechecked on
                // return through needsStatusCheck.
                if ("1000" == response.responseCode || "1001" == response.responseCode) {
                    //打开网页验证
                    val webUrl = response.data
                    val params = ARouter.getInstance().build("/torrovan/web/page")
                    params.extras.putString("url", webUrl)
                    val title = LKI18nKit.getString(
                        "pay_torrovan_web_title",
                        "----"
                    )
                    params.extras.putString("title", title)
                    params.navigation()
                    needsStatusCheck = true
                } else if ("2000" == response.responseCode) {
                    //成功
                    val successCallback = Google2c2pActivity.resultCallback
                    successCallback?.invoke(true)
                    finish()
                } else {
                    //失败
                    finishWithMessage(response.responseDescription)
                }
            } else {
                //失败
                finishWithMessage(LKI18nKit.getString("pay_torrovan_fail", "----"))
            }
        }
    }
}
