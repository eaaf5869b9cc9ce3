/*
 * Receives SMS Retriever broadcasts and ignores other actions and intents without extras. On a
 * success status it takes the first run of six consecutive digits from the message and posts it as
 * a VerificationCode event on the default EventBus. Logging records the status code and whether a
 * code was found, but shows the code itself only as "******". Any other status ends without
 * posting.
 */
package com.talrivex.client.intl.login

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.observers.VerificationCode
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import app.net.Logger
import org.greenrobot.eventbus.EventBus
import java.util.regex.Pattern

/**
 * 短信广播监听
 */
class SMSBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
        if (SmsRetriever.SMS_RETRIEVED_ACTION != intent.action) {
            return
        }
        val bundle = intent.extras ?: return
        val logger = Logger
        logger.setTag("CheckDigitCodeActivity")
        logger.log("SMSBroadcast receive  bundle")
        val status = bundle[SmsRetriever.EXTRA_STATUS] as Status?
        logger.setTag("CheckDigitCodeActivity")
        logger.log("SMSBroadcast receive  statusCode =  " + status?.statusCode)
        // A null status matches no branch, so it ends here like any code other than SUCCESS.
        when (status?.statusCode) {
            CommonStatusCodes.SUCCESS -> {
                // Get SMS message contents
                val message = bundle[SmsRetriever.EXTRA_SMS_MESSAGE] as String
                // Extract the six-digit code from the message
                var digitCode: String? = null
                // "\d{6}" finds the first six consecutive digits anywhere in the text. In "Code
                // 1234567" it yields "123456". No such run, or any exception while matching,
                // leaves digitCode null, so no event is posted.
                try {
                    val pattern = Pattern.compile("\\d{6}")
                    val matcher = pattern.matcher(message)
                    if (matcher.find()) {
                        digitCode = matcher.group() //group就是返回整个 Pattern 匹配到的字符串,没有参数
                    }
                } catch (e: Exception) {
                }
                logger.setTag("CheckDigitCodeActivity")
                logger.log("SMSBroadcast receive  digitCode = " + (if (digitCode != null) "******" else null))
                if (digitCode != null) {
                    EventBus.getDefault().post(VerificationCode(digitCode))
                }
            }
        }
    }
}
