/*
 * Shows a short toast saying whether an image save succeeded. It reads the shared flag only when
 * run, so its value at that moment decides the message.
 */
package app.pay

import android.widget.Toast
import com.talrivex.client.intl.pay.web.CommonWebPayActivity
import com.lorsalin.lib.lki18n.LKI18nKit
import kotlin.jvm.internal.Ref

class PaySaveToast(@JvmField val activity: CommonWebPayActivity, @JvmField val saveResult: Ref.BooleanRef) : Runnable {
    override fun run() {
        val content = LKI18nKit.getString(
            if (saveResult.element) "pay_pic_save_successful" else "pay_pic_save_failed", "----")
        Toast.makeText(activity.applicationContext, content, Toast.LENGTH_SHORT).show()
    }
}
