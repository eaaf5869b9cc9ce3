package voucher.preview

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.talrivex.client.intl.preview.bean.VoucherMatchProduct

/**
 * A product row of the voucher match page: hands the row to the adapter's click listener
 * (ACTION_VOUCHER_MATCH of the shared app.menu.product.ProductActionClickListener, which hands that
 * branch here).
 */
class VoucherProductClickListener(
    private val adapter: VoucherMatchAdapter,
    private val product: VoucherMatchProduct,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // 处理点击
        adapter.clickListener?.invoke(view, product)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
