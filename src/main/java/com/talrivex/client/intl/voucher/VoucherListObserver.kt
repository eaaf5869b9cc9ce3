package com.talrivex.client.intl.voucher

import android.os.Bundle
import androidx.lifecycle.Observer
import com.talrivex.client.i.R
import com.talrivex.client.intl.voucher.bean.UserVoucherResult
import com.talrivex.client.intl.voucher.purchase.VoucherPurchaseFragment
import ui.click.VoucherOrderFragment

/** The voucher page's case of the merged ObserverDispatcher: the member's vouchers, or the voucher pack purchase when there are none. */
class VoucherListObserver(val b: VoucherActivity) : Observer<UserVoucherResult> {
    override fun onChanged(data: UserVoucherResult) {
            b.binding.tvTitleBarText.text = data.myVoucherTitle
            val managerVar = b.supportFragmentManager
            val transaction = managerVar.beginTransaction()
            // With no vouchers the purchase fragment is created once; if it already exists the
            // method returns before committing, so the transaction is discarded.
            if (data.voucherList == null || data.voucherList!!.isEmpty()) {
                b.purchaseFragment?.let { return }

                b.purchaseFragment = VoucherPurchaseFragment()
                var bundle = Bundle()
                bundle.putSerializable("banner", true)
                // "from" is passed through from the launching intent, defaulting to 1 when absent.
                bundle.putInt("from", b.intent.getIntExtra("from", 1))
                b.purchaseFragment!!.arguments = bundle
                transaction.add(R.id.fl_content, b.purchaseFragment!!, null)
            } else {
                // The voucher list fragment is added only once; later updates with vouchers reuse
                // it rather than adding a second copy to the same container.
                if (b.voucherHelper == null) {
                    b.voucherHelper = VoucherOrderFragment()
                    var bundle = Bundle()
                    bundle.putSerializable("data", data)
                    b.voucherHelper!!.arguments = bundle
                    transaction.add(R.id.fl_content, b.voucherHelper!!)
                }

                // The purchase fragment is acted on only when it is currently added, so a fragment
                // that was never attached is not touched.
                b.purchaseFragment?.let { if (it.isAdded) transaction.remove(b.purchaseFragment!!) }
            }
            // Every path that reaches here commits exactly one transaction, even when no operation
            // was queued.
            transaction.commit()
    }
}
