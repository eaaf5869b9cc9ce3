package com.talrivex.client.intl.pay.strategy.impl.paynow

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.commit
import app.pay.PayState
import com.talrivex.client.intl.webpage.fragment.WebPageFragment
import payment2.ImageLoadLambda

/**
 * The PayNow page (channel 2/7, PayNowStrategy): opens the payment's page ("url") in a web page
 * fragment. The page asks for the payment's token, publishable key and order through the router
 * bridge (PayState.params) and reports its result there (PayState.result), which closes this page;
 * a QR image the page offers for download is saved to the gallery (ImageLoadLambda).
 */
class PayNowWebActivity : AppCompatActivity() {

    companion object {
        /** The result of the payment (true once the page reports it paid); set by PayNowStrategy. */
        var onResultCallback: ((Boolean) -> Unit)? = null
    }

    val webPageFragment = WebPageFragment()

    private var foreground = false
    private var urlLoaded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PayState.clear()
        PayState.params = hashMapOf<String, Any>().apply {
            intent.getStringExtra("clientSecret")?.let { put("clientSecret", it) }
            intent.getStringExtra("publishKey")?.let { put("publishKey", it) }
            intent.getStringExtra("orderId")?.let { put("orderId", it) }
        }
        PayState.dismissCallback = {
            if (foreground && PayState.result != null) {
                finish()
            }
        }
        supportFragmentManager.commit {
            add(android.R.id.content, webPageFragment)
        }
        webPageFragment.downloadCallback = { url, _, _, _, _ ->
            if (url != null) {
                ImageLoadLambda(this).invoke(url)
            }
        }
    }

    override fun onResume() {
        foreground = true
        super.onResume()
        if (!urlLoaded) {
            urlLoaded = true
            intent.getStringExtra("url")?.let { webPageFragment.openUrl(it) }
        }
        if (PayState.result != null) {
            finish()
        }
    }

    override fun onStop() {
        super.onStop()
        foreground = false
    }

    override fun finish() {
        super.finish()
        val callback = onResultCallback
        onResultCallback = null
        callback?.invoke(PayState.result?.get("result") == true)
    }

    override fun onDestroy() {
        super.onDestroy()
        PayState.clear()
    }
}
