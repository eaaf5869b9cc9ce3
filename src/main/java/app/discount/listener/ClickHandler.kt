/*
 * Handles a view click according to the integer type. Type 0 forwards to a
 * PaymentItemClickListener built from the activity and payment method. Any other value treats
 * target and param as a discount item and its data. The casts must match the type, or onClick
 * throws ClassCastException.
 */
package app.discount.listener

import android.view.View
import com.talrivex.client.intl.common.pay.PaymentMethod
import com.talrivex.client.intl.pay.PaymentItemClickListener
import com.talrivex.client.intl.pay.PaymentSelectActivity
import com.talrivex.client.intl.preview.bean.DiscountInfoBean
import com.talrivex.client.intl.preview.view.adjust.OrderPreviewAdjustDiscountItem
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class ClickHandler(private val type: Int, private val target: Any?, private val param: Any?) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(type){
            0 -> PaymentItemClickListener(target as PaymentSelectActivity, param as PaymentMethod).onClick(v)

            else -> {
                val item = target as OrderPreviewAdjustDiscountItem
                val data = param as DiscountInfoBean
                // Calls the select callback only if one is set, then records the click in Sensors
                // analytics.
                item.onSelectDiscountClickListener?.invoke(item, data)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }

}
