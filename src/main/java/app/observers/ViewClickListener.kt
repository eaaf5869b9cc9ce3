/*
 * Dispatches clicks for several unrelated screens by integer action, casting target to the type
 * the action expects; a mismatched target throws ClassCastException. Actions 0, 2, 3 and 4 handle
 * the click inline and then report it to click tracking. Actions 1 and 5, and every unlisted
 * value, delegate and return without tracking.
 */
package app.observers

import android.view.View
import com.talrivex.client.i.R
import com.talrivex.client.intl.login.CheckDigitCodeActivity
import com.talrivex.client.intl.login.databinding.ActivityCheckDigitCodeBinding
import com.talrivex.client.intl.productdetail.view.PackageDetailBottomLayout
import com.talrivex.client.intl.voucher.VoucherActivity
import com.talrivex.client.intl.voucher.purchase.VoucherPurchaseFragment
import com.talrivex.client.intl.voucher.purchase.VoucherPurchaseTipClickListener
import com.talrivex.client.intl.voucher.purchase.VoucherPurchaseModel
import com.talrivex.client.intl.voucher.purchase.bean.PurchaseVoucherConfigBean
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.swmansion.rnscreens.ScreenStackHeaderConfig
import app.dialog.PhotoPickerDialog
import app.dialog.PhotoPickerCancelListener
import order.detain.popup.OrderDetainDialog
import renrotec.RenroTecDialog

// Click listener shared by several screens; action selects the handler.
class ViewClickListener(private val target: Any, private val action: Int) : View.OnClickListener {
    override fun onClick(it: View) {
        when (action) {
            0 -> {
                val activity = target as CheckDigitCodeActivity
                // The input is cleared and reset only after a wrong code; otherwise the tap does
                // nothing beyond tracking.
                if (activity.isCodeError) {
                    (activity.binding as ActivityCheckDigitCodeBinding).etRealCode.setText(null)
                    activity.resetCodeInput()
                }
            }
            1 -> {
                PhotoPickerCancelListener(target as PhotoPickerDialog).onClick(it)
                return
            }
            2 -> {
                val dialog = target as OrderDetainDialog
                // The dialog is dismissed before onResult(false) reports the close, and the
                // tracking event is logged last.
                dialog.dismiss()
                dialog.onResult(false)
                dialog.trackClick("realtimetactic_popup_ck_close")
            }
            3 -> {
                val layout = target as PackageDetailBottomLayout
                var count = layout.count
                // The count never drops below 1: at 3 a tap gives 2, and at 1 it stays 1.
                if (count > 1) {
                    count--
                    layout.count = count
                    layout.binding.tvNumber.text = count.toString()
                }
                // The icon is refreshed even when the count did not change. Going from 2 to 1
                // switches to the disabled reduce drawable, and any count above 1 keeps the normal
                // one.
                layout.binding.numMinusImage.setImageResource(
                    if (layout.count <= 1) R.drawable.icon_commodity_reduce_dis else R.drawable.icon_commodity_reduce
                )
            }
            4 -> (target as VoucherActivity).finish()
            5 -> {
                VoucherPurchaseTipClickListener(target as VoucherPurchaseFragment).onClick(it)
                return
            }
            else -> {
                // Every action value not listed above, including negative ones, lands here.
                ScreenStackHeaderConfig.a(target as ScreenStackHeaderConfig, it)
                return
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }
}
