/*
 * Click listener for one combo product floor that hands clicks on a floor other than the selected
 * one to the FloorAdapter and tracks every click.
 */
package app.productdetail.listeners

import android.view.View
import com.talrivex.client.intl.productdetail.bean.ComboProduct
import com.talrivex.client.intl.productdetail.view.ProductFloorLayout
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class ComboFloorClick(
    val position: Int,
    val adapter: ProductFloorLayout.FloorAdapter,
    val bean: ComboProduct
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // A tap on the already-selected position only reaches the tracking call below.
        if (position != adapter.selectedPosition) {
            adapter.handleProductClick(position, bean, null)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
