/*
 * Shows a five-step guide for binding, sends the bind request when the page opens, and closes once
 * an answer arrives. initPage fills the list, starts a 30-second countdown, wires the confirm
 * button, asks PayLahBindTipModel to send the bind and then observes its bindResult. Each resume
 * after the first asks the model to check the bind status again, and that answer reaches the same
 * observer. The isResumed flag, set in onResume and cleared in onPause, lets the observer close
 * the page on any answer while the page is in front.
 */
package com.talrivex.client.intl.pay.strategy.impl.paylah

import android.os.Bundle
import android.view.LayoutInflater
import com.talrivex.client.i.R
import com.talrivex.client.intl.common.PlatformI18nActivity
import com.talrivex.client.intl.pay.databinding.ActivityPaylahBindTipBinding
import com.talrivex.client.intl.pay.databinding.ItemPaylahBindTipBinding
import com.lorsalin.lib.lki18n.LKI18nKit
import app.dialog3.PayLahTipTimer

class PayLahBindTipActivity : PlatformI18nActivity<ActivityPaylahBindTipBinding, PayLahBindTipModel>() {

    @JvmField
    var isResumed = false

    /**
     * Skips the status check on the first resume, which follows initPage, where the bind request
     * itself is sent.
     */
    private var firstResume = true

    override fun initPage(savedInstanceState: Bundle?) {
        for (i in 0 until 5) {
            val itemBinding = ItemPaylahBindTipBinding.inflate(LayoutInflater.from(applicationContext), binding.llTipContainer, false)
            binding.llTipContainer.addView(itemBinding.root)
            val title = "${LKI18nKit.getString("pay_paylah_bind_step", "----")} ${i + 1}"
            // Index 0 falls to the else branch, so step i shows image and text number i + 1; for
            // example, i = 2 gives img_paylah_bind_tip_3 and pay_paylah_bind_step3.
            val (resId, desc) = when (i) {
                1 -> R.drawable.img_paylah_bind_tip_2 to LKI18nKit.getString("pay_paylah_bind_step2", "----")
                2 -> R.drawable.img_paylah_bind_tip_3 to LKI18nKit.getString("pay_paylah_bind_step3", "----")
                3 -> R.drawable.img_paylah_bind_tip_4 to LKI18nKit.getString("pay_paylah_bind_step4", "----")
                4 -> R.drawable.img_paylah_bind_tip_5 to LKI18nKit.getString("pay_paylah_bind_step5", "----")
                else -> R.drawable.img_paylah_bind_tip_1 to LKI18nKit.getString("pay_paylah_bind_step1", "----")
            }
            itemBinding.ivTip.setImageResource(resId)
            itemBinding.tvTipTitle.text = title
            itemBinding.tvTipDesc.text = desc
        }

        //倒计时30秒
        val timer = PayLahTipTimer(this, 1000L * 30).start()
        // Stops the 30 000 ms countdown started above before closing the page.
        binding.btnActionConfirm.setOnClickListener {
            timer.cancel()
            finish()
        }
        binding.tvTipTime.text = LKI18nKit.getString("pay_paylah_bind_count_down_tip", "----")
        // A missing phone extra is sent as an empty string.
        viewModel.sendPayLahBind(intent.getStringExtra("phone") ?: "")
        viewModel.bindResult.observe(this) {
            val bindSuccess = it != null
            // A null result means no matching channel was found. While resumed, the page still
            // closes on it; while paused, only a found channel closes the page.
            if (isResumed || bindSuccess) {
                runOnUiThread {
                    finish()
                }
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        viewModel.bindResult.value
    }

    override fun onPause() {
        isResumed = false
        super.onPause()
    }

    override fun onResume() {
        isResumed = true
        super.onResume()
        if (!firstResume) {
            viewModel.checkBindStatus(intent.getStringExtra("phone") ?: "")
        }
        firstResume = false
    }

    override fun isLightMode(): Boolean {
        return true
    }
}
