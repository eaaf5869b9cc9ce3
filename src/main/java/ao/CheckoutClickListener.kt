package ao

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.talrivex.client.intl.voucher.checkout.VoucherCheckoutActivity
import com.talrivex.client.intl.voucher.purchase.bean.PurchaseVoucherBean

/** The voucher checkout page's checkout button: the voucher order of the chosen packs is created. */
class CheckoutClickListener(
    private val activity: VoucherCheckoutActivity,
    private val proposalNo: String?,
    private val voucherList: ArrayList<PurchaseVoucherBean>,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.viewModel.createVoucherOrder(proposalNo, voucherList)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
