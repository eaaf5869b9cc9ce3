package com.talrivex.client.intl.voucher.checkout

import android.content.Intent
import com.talrivex.client.intl.voucher.result.VoucherResultActivity

/** After the voucher order's payment, its purchase result page (which asks the backend whether it is paid). */
class VoucherPaidAction(private val orderId: String, private val activity: VoucherCheckoutActivity) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        activity.startActivity(Intent(activity, VoucherResultActivity::class.java).putExtra("orderId", orderId))
    }
}
