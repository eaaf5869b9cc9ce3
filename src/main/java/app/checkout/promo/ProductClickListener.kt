/*
 * Handles a tap on a product row's swipe action. It hands the row view and its product to the
 * adapter's deleteAction if set, closes the row's swipe layout, then reports the click to the
 * auto-track helper.
 */
package app.checkout.promo

import android.view.View
import com.talrivex.client.intl.preview.bean.ShowProduct
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class ProductClickListener(
    private val adapter: OrderPreviewAdapter,
    private val holder: OrderPreviewAdapter.ProductViewHolder,
    private val product: ShowProduct
) :View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.deleteAction?.invoke(holder.itemView, product)
        holder.swipeLayout.close(true)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
