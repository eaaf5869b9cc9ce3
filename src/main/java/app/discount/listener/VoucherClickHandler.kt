/*
 * Handles a click according to type. Type 0 opens a payment item, type 1 selects a discount, and
 * every other value hands off to VoucherReadmeClickListener. Each branch casts target and param to
 * its own types, so they must be built together with the matching type.
 */
package app.discount.listener

import android.view.View
import com.talrivex.client.intl.common.pay.PaymentMethod
import com.talrivex.client.intl.pay.PaymentItemClickListener
import com.talrivex.client.intl.pay.PaymentSelectActivity
import com.talrivex.client.intl.preview.bean.DiscountInfoBean
import com.talrivex.client.intl.preview.view.adjust.OrderPreviewAdjustDiscountItem
import com.talrivex.client.intl.voucher.purchase.VoucherPurchaseFragment
import com.talrivex.client.intl.voucher.purchase.VoucherReadmeClickListener
import com.talrivex.client.intl.voucher.purchase.VoucherPurchaseModel
import com.talrivex.client.intl.voucher.purchase.bean.PurchaseVoucherBean
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import renrotec.RenroTecDialog

class VoucherClickHandler(private val type: Int, private val target: Any?, private val param: Any?) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(type){
            0 -> PaymentItemClickListener(target as PaymentSelectActivity, param as PaymentMethod).onClick(v)

            1 -> {
                val item = target as OrderPreviewAdjustDiscountItem
                val data = param as DiscountInfoBean
                // Calls the select callback only if one is set, then records the click in Sensors
                // analytics.
                item.onSelectDiscountClickListener?.invoke(item, data)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }

            else -> VoucherReadmeClickListener(target as VoucherPurchaseFragment, param as PurchaseVoucherBean).onClick(v)
        }
    }
}
