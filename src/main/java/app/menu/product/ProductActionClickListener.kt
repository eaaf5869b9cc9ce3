/*
 * Dispatches a click by actionType. ACTION_VOUCHER_MATCH goes to a voucher product click handler;
 * every other value calls BannerAdapter.a with the owner, holder and view. owner and arg are cast
 * to the types of the chosen branch, so a wrong pairing throws ClassCastException. Both branches
 * return before the tracking call.
 */
package app.menu.product

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import voucher.preview.VoucherMatchAdapter
import voucher.preview.VoucherProductClickListener
import com.talrivex.client.intl.menu.product.bean.ProductBean
import com.talrivex.client.intl.preview.bean.VoucherMatchProduct
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.youth.banner.adapter.BannerAdapter

class ProductActionClickListener(
    val owner: Any,
    val arg: Any,
    val actionType: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (actionType) {
            // Here owner must be a VoucherMatchAdapter and arg a VoucherMatchProduct.
            ACTION_VOUCHER_MATCH -> { VoucherProductClickListener(owner as VoucherMatchAdapter, arg as VoucherMatchProduct).onClick(view); return }
            else -> {
                // Any actionType other than 1, including ACTION_CLICK_PRODUCT_, reaches this
                // branch and needs a BannerAdapter owner and a ViewHolder arg.
                BannerAdapter.a(owner as BannerAdapter<*, *>, arg as RecyclerView.ViewHolder, view)
                return
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    companion object {
        // ActionType 常量定义
        const val ACTION_CLICK_PRODUCT_ = 0
        const val ACTION_VOUCHER_MATCH = 1
    }
}
