package app.observer

import androidx.lifecycle.Observer
import com.talrivex.client.intl.voucher.checkout.VoucherCheckoutActivity
import com.talrivex.client.intl.voucher.checkout.VoucherCreateResultObserver

/** An observer shared by several screens; kind selects the screen (6: the voucher checkout's created order). */
class CallbackObserver(private val target: Any, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            else -> VoucherCreateResultObserver(target as VoucherCheckoutActivity).onChanged(value as String?)
        }
    }
}
