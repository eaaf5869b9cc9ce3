package com.talrivex.client.intl.login

import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import app.observers.ResendCountDownTimer
import com.blankj.utilcode.util.KeyboardUtils
import com.talrivex.client.intl.login.objs.VerifyCodeObj

/**
 * A code was sent: resending waits out the backend's remaining seconds on the countdown, the
 * backend's message is shown and the keyboard comes up on the code field.
 */
class VerifyCodeSentObserver(private val activity: CheckDigitCodeActivity) : Observer<VerifyCodeObj> {
    override fun onChanged(value: VerifyCodeObj) {
        val remainSecond = value.remain
        // The flag is cleared before the countdown starts, so the new timer governs
        // resending.
        activity.enabled = false
        activity.binding.tvResendDigitCode.visibility = View.VISIBLE
        // remain is in seconds and the timer takes milliseconds, so 60 becomes 60000.
        ResendCountDownTimer(activity, remainSecond * 1000L).start()
        Toast.makeText(activity.applicationContext, value.msg, Toast.LENGTH_SHORT).show()
        val etRealCode = activity.binding.etRealCode
        etRealCode.postDelayed({ KeyboardUtils.showSoftInput(etRealCode) }, 200L)
    }
}
