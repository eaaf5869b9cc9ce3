package com.talrivex.client.intl.pay.strategy.impl.torrovan.wechat.activity

import androidx.lifecycle.Observer
import com.lorsalin.lib.lki18n.LKI18nKit

/**
 * The WeChat payment's status once the user is back: "0" is paid, anything else closes the page
 * unpaid (the page's case of the merged app.observers.ResultObserver).
 */
class WechatPayStatusObserver(private val activity: Wechat2c2pActivity) : Observer<String?> {
    override fun onChanged(value: String?) {
        if (value == "0") {
            Wechat2c2pActivity.finishCallback?.invoke(true)
            activity.finish()
        } else {
            activity.finishWithMessage(value ?: LKI18nKit.getString("pay_torrovan_fail", "----"))
        }
    }
}
