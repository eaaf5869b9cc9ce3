/*
 * Dispatches a click by actionType. ACTION_VOUCHER_MATCH goes to a voucher restore handler built
 * from the voucher match activity and adapter. Every other value calls PaymentMethodsAdapter.e
 * with the owner, holder and view. owner and arg are cast to what the chosen branch needs, so a
 * mismatched pairing throws ClassCastException. Both branches return, so the tracking call is not
 * reached.
 */
package app.menu.product

import android.text.Html
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.order.preview.PriceFormatter
import voucher.preview.VoucherMatchAdapter
import com.talrivex.client.intl.menu.product.bean.ProductBean
import com.talrivex.client.intl.preview.databinding.ActivityVoucherMatchBinding
import com.talrivex.client.intl.preview.voucher.VoucherMatchActivity
import com.talrivex.client.intl.preview.voucher.VoucherRestoreClickListener
import com.lorsalin.lib.lki18n.LKI18nKit
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.stripe.android.view.PaymentMethodsAdapter

/**
 * 点击监听器
 * 使用actionType来统一管理不同的操作类型
 */
class VoucherActionClickListener(
    val owner: Any,
    val arg: Any,
    val actionType: Int
) : View.OnClickListener {


    override fun onClick(view: View) {

        when (actionType) {
            // Here owner must be a VoucherMatchActivity and arg a VoucherMatchAdapter, the reverse
            // of the order in ProductActionClickListener's voucher branch.
            ACTION_VOUCHER_MATCH -> { VoucherRestoreClickListener(owner as VoucherMatchActivity, arg as VoucherMatchAdapter).onClick(view); return }
            else -> {
                // ACTION_CLICK_PRODUCT and any unknown value arrive here and need a
                // PaymentMethodsAdapter owner with a ViewHolder arg.
                PaymentMethodsAdapter.e(owner as PaymentMethodsAdapter, arg as RecyclerView.ViewHolder, view)
                return
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    companion object {
        // ActionType 常量定义
        const val ACTION_CLICK_PRODUCT = 0
        const val ACTION_VOUCHER_MATCH= 1

    }

}
