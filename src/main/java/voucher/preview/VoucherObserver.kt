/*
 * Forwards live data changes to one of three handlers picked by kind, casting target, extra and
 * the value to the types each needs. Kind 0 drives the voucher match screen with its adapter, kind
 * 1 the invalid voucher list, and any other kind passes the sheet event to
 * PaymentOptionsActivity.u along with its contract arguments.
 */
package voucher.preview

import android.text.Html
import android.view.View
import androidx.lifecycle.Observer
import app.order.preview.formatPriceWithUnit
import com.talrivex.client.intl.preview.bean.VoucherMatchResult
import com.talrivex.client.intl.preview.voucher.VoucherMatchActivity
import com.talrivex.client.intl.preview.voucher.VoucherMatchObserver
import com.talrivex.client.intl.voucher.bean.UserVoucherResult
import com.talrivex.client.intl.voucher.invalid.InvalidVoucherActivity
import com.talrivex.client.intl.voucher.invalid.InvalidVoucherListObserver
import com.lorsalin.lib.lki18n.LKI18nKit
import com.stripe.android.paymentsheet.PaymentOptionContract
import com.stripe.android.paymentsheet.PaymentOptionsActivity
import com.stripe.android.paymentsheet.viewmodels.BaseSheetViewModel
import voucher.InvalidVoucherAdapter

class VoucherObserver(
    private val target: Any,
    private val extra: Any,
    private val kind: Int,
) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        when (kind) {
            0 -> VoucherMatchObserver(target as VoucherMatchActivity, extra as VoucherMatchAdapter).onChanged(t)
            // Here target is the adapter and extra the activity, the reverse of kind 0.
            1 -> InvalidVoucherListObserver(target as InvalidVoucherAdapter, extra as InvalidVoucherActivity).onChanged(t as UserVoucherResult)
            else -> { // PaymentOptionsActivity: sheet events
                val activity = target as PaymentOptionsActivity
                PaymentOptionsActivity.u(
                    activity, extra as PaymentOptionContract.Args, t as BaseSheetViewModel.Event<*>
                )
            }
        }
    }
}
