package app.dialog3

import android.content.Intent
import android.view.View
import com.talrivex.client.intl.pay.strategy.impl.paylah.PayLahBindTipActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * The bind dialog's next button: closes the dialog and opens the PayLah! binding tips with the
 * phone number entered (the dialog's case of the merged app.ui.ButtonClickListener).
 */
class PayLahNextClickListener(private val dialog: PayLahBindDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The dialog is dismissed first, then the entered phone is passed to the tip screen.
        dialog.run {
            dismiss()
            val intent = Intent(context, PayLahBindTipActivity::class.java)
            // The phone text is read from the binding after dismiss, so the binding must
            // still be valid.
            intent.putExtra("phone", binding.etPhoneNum.text.toString())
            context.startActivity(intent)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
