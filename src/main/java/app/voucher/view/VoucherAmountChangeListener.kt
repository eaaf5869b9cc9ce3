/*
 * When the chosen voucher amount changes, the old amount is kept and the new one stored, and then
 * the purchase model fetches the voucher config again.
 */
package app.voucher.view

import android.view.View
import com.talrivex.client.intl.voucher.purchase.VoucherPurchaseFragment
import com.talrivex.client.intl.voucher.purchase.VoucherPurchaseModel
import com.talrivex.client.intl.voucher.purchase.bean.PurchaseVoucherBean

class VoucherAmountChangeListener(
    private val bean: PurchaseVoucherBean,
    private val fragment: VoucherPurchaseFragment
) : Function2<View?, Int, Unit> {
    override fun invoke(view: View?, amount: Int) {
        // For example, going from 100 to 200 leaves lastAmount at 100 and amount at 200.
        bean.lastAmount = bean.amount
        bean.amount = amount
        (fragment.viewModel as VoucherPurchaseModel).fetchPurchaseVoucherConfig()
    }
}
