/*
 * Forwards a tap on a combo product to the adapter's handleProductClick. It passes a
 * FloorComboClickAction built from the same floor layout, position, adapter and product, then
 * records the click for tracking.
 */
package app.productdetail.listeners

import android.view.View
import com.talrivex.client.intl.productdetail.bean.ComboProduct
import com.talrivex.client.intl.productdetail.view.FloorComboClickAction
import com.talrivex.client.intl.productdetail.view.ProductFloorLayout
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * Combo选择监听器 - 处理Combo分区中多个商品的切换
 */
class ComboSelectListener(
    val holder: ProductFloorLayout.FloorAdapter,
    val position: Int,
    val bean: ComboProduct,
    val floorLayout: ProductFloorLayout
) : View.OnClickListener {

    override fun onClick(v: View) {
        holder.handleProductClick(
            position = position,
            product = bean,
            clickInvoke = FloorComboClickAction(floorLayout, position, holder, bean)
        )
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
