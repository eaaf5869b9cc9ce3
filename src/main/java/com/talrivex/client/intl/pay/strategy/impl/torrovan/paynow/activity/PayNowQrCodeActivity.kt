/*
 * Full-screen page that loads a QR code from the url extra, shows five fixed payment steps, and
 * starts a payment-result request through the view model. The QR code is fetched asynchronously
 * with OkHttp and handed to QrCodeCallback, and the view model's results go to
 * PayNowResultObserver; both receive this activity. finishWithResult is the shared exit path: it
 * cancels the pending timeoutRunnable on the main handler, sets paymentDone, shows an optional
 * toast, sets RESULT_OK and finishes.
 */
package com.talrivex.client.intl.pay.strategy.impl.torrovan.paynow.activity

import android.annotation.SuppressLint
import android.content.res.Resources
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewGroup
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import steps.QrCodeCallback
import app.steps.StepAdapter
import app.text.DrawableLoader
import app.text.MainThread

import com.talrivex.client.i.R
import com.talrivex.client.intl.i18n.I18n
import com.talrivex.client.intl.pay.databinding.Activity2c2pPayNowQrCodeBinding
import com.talrivex.client.intl.pay.strategy.impl.torrovan.paynow.viewmodel.PayNowQrCodeViewModel
import com.talrivex.client.platform.PlatformActivity
import com.lorsalin.lib.lki18n.LKI18nKit

import com.blankj.utilcode.util.BarUtils

import java.text.SimpleDateFormat

import okhttp3.OkHttpClient
import okhttp3.Request

class PayNowQrCodeActivity
    : PlatformActivity<Activity2c2pPayNowQrCodeBinding, PayNowQrCodeViewModel>(3) {

    val timeoutMillis = 999000L
    // Set to true by finishWithResult just before the activity finishes.
    var paymentDone = false
    private var url: String? = null
    var orderId: String? = null
    var tradeNo: String? = null

    @SuppressLint("SimpleDateFormat")
    val dateFormat = SimpleDateFormat("dd-MM-yyyy_HH:mm:ss")
    // Captured when the activity object is created, before initPage runs.
    var startTime = System.currentTimeMillis()
    // Kept in a field because removeCallbacks in finishWithResult needs this exact instance.
    val timeoutRunnable = PayResultPoller(this)

    override fun initPage(savedInstanceState: Bundle?) {
        // Missing extras become empty strings, so the url assertion below never meets null.
        url = intent.getStringExtra("url") ?: ""
        orderId = intent.getStringExtra("orderId") ?: ""
        tradeNo = intent.getStringExtra("tradeNo") ?: ""

        (binding.llCloseContainer.layoutParams as ViewGroup.MarginLayoutParams).topMargin = BarUtils.getStatusBarHeight() + (Resources.getSystem().displayMetrics.density * 10f + 0.5f).toInt()

        binding.tvTopTitle.text = LKI18nKit.getString("pay_torrovan_pay_now_qrcode_title", "----")
        binding.tvSaveQrCode.text = LKI18nKit.getString("pay_torrovan_pay_now_save_qr_code", "----")

        // enqueue returns at once; OkHttp calls the callback on a background thread when the
        // download ends.
        OkHttpClient().newCall(Request.Builder().url(url!!).build()).enqueue(QrCodeCallback(this))

        // steps
        binding.recyclerView.layoutManager = object : LinearLayoutManager(this) {

            // Returning false stops the list from scrolling on its own.
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        // Five rows in fixed order, step1 to step5, each pairing a drawable with localized text.
        val stepList = ArrayList<StepModel>()
        stepList.add(StepModel(DrawableLoader.getDrawable(R.drawable.img_2c2p_pay_now_step1), I18n.getString("pay_torrovan_pay_now_qrcode_step1")))
        stepList.add(StepModel(DrawableLoader.getDrawable(R.drawable.img_2c2p_pay_now_step2), I18n.getString("pay_torrovan_pay_now_qrcode_step2")))
        stepList.add(StepModel(DrawableLoader.getDrawable(R.drawable.img_2c2p_pay_now_step3), I18n.getString("pay_torrovan_pay_now_qrcode_step3")))
        stepList.add(StepModel(DrawableLoader.getDrawable(R.drawable.img_2c2p_pay_now_step4), I18n.getString("pay_torrovan_pay_now_qrcode_step4")))
        stepList.add(StepModel(DrawableLoader.getDrawable(R.drawable.img_2c2p_pay_now_step5), I18n.getString("pay_torrovan_pay_now_qrcode_step5")))
        binding.recyclerView.adapter = StepAdapter(this, stepList)

        // Registered before the request on the next line is started.
        viewModel.liveData.observe(this, PayNowResultObserver(this))

        viewModel.requestPayResultResp(tradeNo, orderId)

        binding.llCloseContainer.setOnClickListener(PayNowQrCloseClickListener(this))

        binding.tvSaveQrCode.setOnClickListener(PayNowQrSaveClickListener(this))
    }

    override fun hasTitleBar(): Boolean {
        return false
    }

    // The back key exits through finishWithResult and returns true to consume the event; other
    // keys return false.
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        var needFinish = false

        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                finishWithResult(null)
                needFinish = true
            }
        }

        return needFinish
    }

    fun finishWithResult(message: String?) {
        // Cancels the pending poll so it cannot run after the page has closed.
        MainThread.mainHandler.removeCallbacks(timeoutRunnable)

        paymentDone = true

        if (!TextUtils.isEmpty(message)) Toast.makeText(this, message, Toast.LENGTH_SHORT).show()

        // RESULT_OK is set on every exit path, the back key included.
        setResult(RESULT_OK)
        finish()
    }
}
