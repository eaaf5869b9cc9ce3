package app.steps

import android.widget.Toast
import com.lorsalin.lib.lki18n.LKI18nKit
import com.talrivex.client.intl.pay.strategy.impl.torrovan.paynow.activity.PayNowQrCodeActivity

/** Tells the user on the QR page whether the QR image was saved to the gallery. */
class SaveImageCallback(private val activity: PayNowQrCodeActivity) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        activity.runOnUiThread {
            val content = LKI18nKit.getString(if (success) "pay_pic_save_successful" else "pay_pic_save_failed", "----")
            Toast.makeText(activity.applicationContext, content, Toast.LENGTH_SHORT).show()
        }
    }
}
