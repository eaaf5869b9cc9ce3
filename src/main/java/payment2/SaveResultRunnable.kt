/*
 * Runnable that acts on a result on whatever thread runs it, with the action chosen by type.
 */
package payment2

import android.widget.Toast
import com.talrivex.client.intl.pay.strategy.impl.paynow.PayNowWebActivity
import com.lorsalin.lib.lki18n.LKI18nKit
import com.quamera.nofsdk.request.PinOverlayOtherIssuerIdFragment

/**
 * 在主线程执行：type为0时提示图片保存结果，否则将结果交给PinOverlayOtherIssuerIdFragment处理
 */
class SaveResultRunnable(
    val activity: Any,
    val saveSuccess: Boolean,
    val type: Int
) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                // Type 0 requires a PayNowWebActivity and any other type requires a
                // PinOverlayOtherIssuerIdFragment; a mismatch throws ClassCastException.
                val payNowActivity = activity as PayNowWebActivity
                // Chooses the i18n key by result: true gives pay_pic_save_successful, false gives
                // pay_pic_save_failed.
                val key = if (saveSuccess) "pay_pic_save_successful" else "pay_pic_save_failed"
                val message = LKI18nKit.getString(key, "----")
                // Uses the application context, so the toast does not hold on to the activity.
                Toast.makeText(payNowActivity.applicationContext, message, Toast.LENGTH_SHORT).show()
            }
            else -> PinOverlayOtherIssuerIdFragment.showInvalidPinDialogFor(activity as PinOverlayOtherIssuerIdFragment, saveSuccess)
        }
    }
}
