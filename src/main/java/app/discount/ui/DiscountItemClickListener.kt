/*
 * Click listener for one discount item view. It passes the item itself and its bound discount info
 * to the item's select listener, if one is set, then reports the click to Sensors Data
 * auto-tracking.
 */
package app.discount.ui

import android.view.View
import com.talrivex.client.intl.preview.bean.DiscountInfoBean
import com.talrivex.client.intl.preview.view.adjust.OrderPreviewAdjustDiscountItem
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class DiscountItemClickListener(
    private val item: OrderPreviewAdjustDiscountItem,
    private val discountInfo: DiscountInfoBean
) : View.OnClickListener {
    override fun onClick(v: View) {
        item.onSelectDiscountClickListener?.invoke(item, discountInfo)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
