/*
 * Handles a tap on a voucher's tip icon. It passes the row's root view and voucher to the
 * adapter's onTipClick, if one is set, and then reports the click to the analytics helper.
 * onTipClick is read at tap time, so setting it later also applies to rows already bound.
 */
package voucher

import android.view.View
import com.talrivex.client.intl.voucher.bean.VoucherBean
import com.talrivex.client.intl.voucher.databinding.ItemVoucherBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class VoucherTipClickListener(
    private val adapter: InvalidVoucherAdapter,
    private val binding: ItemVoucherBinding,
    private val bean: VoucherBean
) : View.OnClickListener {
    override fun onClick(view: View) {
        adapter.onTipClick?.invoke(binding.root, bean)

        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
