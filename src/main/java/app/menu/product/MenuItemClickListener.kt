/*
 * Passes a tapped menu row's position and bean to the adapter's menu click listener, then records
 * the click for tracking.
 */
package app.menu.product

import android.view.View
import com.talrivex.client.intl.menu.product.bean.ProductListBean
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class MenuItemClickListener(
    val owner: ProductMenuAdapter,
    val position: Int,
    val bean: ProductListBean
) : View.OnClickListener {

    override fun onClick(v: View) {
        owner.menuClickListener.onMenuClick(position, bean) // 传递 position
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
