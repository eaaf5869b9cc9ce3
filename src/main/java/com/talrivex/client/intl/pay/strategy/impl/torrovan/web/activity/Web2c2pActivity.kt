/*
 * Hosts a web page for the payment flow. It reads the url and title extras, shows the title and
 * adds a WebPageFragment2 loading that url into webview_container. A WebViewCallback bound to this
 * activity is attached to the fragment.
 */
package com.talrivex.client.intl.pay.strategy.impl.torrovan.web.activity

import android.os.Bundle
import com.talrivex.client.i.R
import com.talrivex.client.intl.common.PlatformI18nActivity
import com.talrivex.client.intl.pay.databinding.Activity2c2pWebPageBinding
import om.WebViewCallback
import app.pay.web.page.WebPageFragment2

class Web2c2pActivity : PlatformI18nActivity<Activity2c2pWebPageBinding, Web2c2pViewModel>() {
    private var redirectUrl = ""

    override fun isLightMode(): Boolean {
        return true
    }

    override fun initPage(savedInstanceState: Bundle?) {
        // Missing extras fall back to empty strings, so the fragment receives an empty url rather
        // than null.
        redirectUrl = intent.getStringExtra("url") ?: ""
        setTitleText(intent.getStringExtra("title") ?: "")
        val newFragment = WebPageFragment2.newInstance(redirectUrl).apply {
            callback = WebViewCallback(this@Web2c2pActivity)
        }
        val transaction = supportFragmentManager.beginTransaction()
        if (!newFragment.isAdded) {
            transaction.add(R.id.webview_container, newFragment, "tag")
        }
        transaction.show(newFragment)
        transaction.commit()
    }
}
