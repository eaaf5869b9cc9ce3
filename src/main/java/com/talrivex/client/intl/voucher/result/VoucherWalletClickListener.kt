package com.talrivex.client.intl.voucher.result

import android.content.Intent
import android.view.View
import com.talrivex.client.intl.voucher.VoucherActivity

/** The purchase result page's case of the merged DispatchClickListener: the member's vouchers. */
class VoucherWalletClickListener(val activity: VoucherResultActivity) : View.OnClickListener {
    /**
     * Unlike the other handlers, this one does not report the click to the auto-track helper.
     */
    override fun onClick(view: View?) {
        activity.startActivity(Intent(activity, VoucherActivity::class.java))
    }
}
