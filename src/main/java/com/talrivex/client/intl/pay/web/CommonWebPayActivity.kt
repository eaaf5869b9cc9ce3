/*
 * Hosts a payment web page and reports whether the payment succeeded. launch passes the URL,
 * method and params through the intent and keeps the caller's callback in a companion field.
 * onCreate resets the shared PayState, stores the params there and installs a dismiss callback,
 * and onResume opens the URL once. When the route handler writes a result into PayState, the
 * activity finishes while in the foreground. finish then reads that result to invoke the stored
 * callback.
 */
package com.talrivex.client.intl.pay.web

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.commit
import app.pay.PayState
import app.pay.PaySaveToast
import com.talrivex.client.intl.common.pay.PaymentMethod
import com.talrivex.client.intl.webpage.fragment.WebPageFragment
import kotlin.jvm.internal.Ref
import payment3.QrImageSaver
import java.io.Serializable
import coroutine.AppCoroutineScope

class CommonWebPayActivity : AppCompatActivity() {

    companion object Launcher {

        fun launch(
            activity: Context,
            url: String,
            payment: PaymentMethod,
            params: Map<String, Any>,
            onFinish: ((isSuccess: Boolean) -> Unit)?
        ) {
            val pay = Intent(activity, CommonWebPayActivity::class.java)
            // params must be a Serializable map, such as a HashMap, or this cast throws; onCreate
            // reads it back as a HashMap.
            pay.putExtra("params", params as Serializable)
            pay.putExtra("url", url)
            pay.putExtra("payment", payment)
            activity.startActivity(pay)
            // Only one callback is kept, so a second launch replaces the first.
            onFinishCallback = onFinish
        }


        /**
         * Shared by all instances and cleared in onDestroy, after finish has already invoked it.
         */
        private var onFinishCallback: ((isSuccess: Boolean) -> Unit)? = null
    }

    lateinit var paymentMethod: PaymentMethod
    /**
     * True from onResume until onStop; finishing on a result is gated on it, so a result that
     * arrives in the background is acted on at the next resume.
     */
    var foreground: Boolean = false
    /**
     * Keeps the page from reloading on every resume.
     */
    var urlLoaded: Boolean = false


    private val gestureDetectorLazy = lazy {
        GestureDetector(applicationContext, WebTapListener(this))
    }


    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return super.dispatchTouchEvent(ev)
    }

    val webFragment = WebPageFragment()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Cleared first so a result left over from an earlier payment cannot close this one at
        // once.
        PayState.clear()
        PayState.params = intent.getSerializableExtra("params") as HashMap<String, Any>
        PayState.dismissCallback = {
            if (foreground) {
                if (PayState.result != null) {
                    finish()
                }
            }
        }
        paymentMethod = intent.getSerializableExtra("payment") as PaymentMethod
        supportFragmentManager.commit {
            add(android.R.id.content, webFragment)
        }
        // Treats the download URL as a base64 PNG data URL: it strips the prefix, saves the image
        // under a generated file name and shows a toast with the outcome.
        webFragment.downloadCallback = { url, userAgent, contentDisposition, mimeType, l ->
            webFragment.viewModel.postShowLoading()
            val saveState = Ref.BooleanRef()
            AppCoroutineScope.launch {
                // A decode or save failure leaves saveState false, so the toast below reports it
                // and loading is dismissed either way.
                runCatching {
                    val prefix = "data: image/png;base64,"
                    // Only the first prefix match is removed. A null url throws inside runCatching
                    // and counts as a failed save.
                    val pureBase64 = url!!.replaceFirst(prefix.toRegex(), "")
                    val fileName = QrImageSaver.buildQrFileName()
                    saveState.element = QrImageSaver.saveBase64Image(pureBase64, fileName)
                }
                // runOnUiThread puts the toast on the main thread whatever thread the coroutine
                // runs on.
                runOnUiThread(PaySaveToast(this@CommonWebPayActivity, saveState))
                webFragment.viewModel.postDismissLoading()
            }
        }
    }

    override fun onResume() {
        foreground = true
        super.onResume()
        if (!urlLoaded) {
            urlLoaded = true
            val url = intent.getStringExtra("url")
            if (url != null) {
                webFragment.openUrl(url)
            }
        }
        // Handles a result that arrived while the page was stopped, when the dismiss callback
        // skipped finishing.
        if (foreground) {
            if (PayState.result != null) {
                finish()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        foreground = false
    }

    override fun onDestroy() {
        super.onDestroy()
        onFinishCallback = null
        PayState.clear()
    }

    override fun finish() {
        super.finish()
        // For example, a result of {"result" to true} gives true; a missing result, a missing key
        // or the string "true" gives false.
        val isSuccess =  PayState.result?.get("result") == true
        // Runs on each finish, so closing without a result reports false.
        onFinishCallback?.invoke(isSuccess)
    }
}
