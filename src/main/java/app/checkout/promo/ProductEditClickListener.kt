package app.checkout.promo

import android.view.View
import com.talrivex.client.intl.preview.bean.ShowProduct
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * The edit action of an order preview product row, the preview's case of the shared
 * app.home.ClickDispatcher, which hands that case here: runs editAction, then collapses the swipe
 * row.
 */
class ProductEditClickListener(
    private val adapter: OrderPreviewAdapter,
    private val holder: OrderPreviewAdapter.ProductViewHolder,
    private val product: ShowProduct
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The edit callback may be null, in which case nothing opens, but the swipe row still
        // closes.
        adapter.editAction?.invoke(holder.itemView, product)
        holder.swipeLayout.close(true)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
