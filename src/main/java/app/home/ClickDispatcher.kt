package app.home

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.route.NavigationService
import app.checkout.promo.OrderPreviewAdapter
import com.talrivex.client.intl.cms.TacticDisplayObj
import com.talrivex.client.intl.preview.bean.ShowProduct
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.analytics.SensorsTracker

/**
 * One listener serving two screens: kind 0 expects a route menu, and every other value expects an
 * order preview delete. The target, holder and item must match the kind, or the casts throw
 * ClassCastException on click.
 */
class ClickDispatcher(
    val target: Any?,
    val holder: RecyclerView.ViewHolder,
    val item: Any?,
    val kind: Int): View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> RouteMenuLeftClickListener(target as TacticDisplayObj, holder as RouteMenuDelegate.RouteMenuViewHolder, item as RouteMenuDelegate.RouteMenuDataObj).onClick(v)
            else -> {
                val routeTactic = target as OrderPreviewAdapter
                val orderPreviewHolder = holder as OrderPreviewAdapter.ProductViewHolder
                val orderPreviewEntity = item as ShowProduct
                // The delete callback may be null, in which case nothing is removed, but the swipe
                // row still closes.
                routeTactic.deleteAction?.invoke(orderPreviewHolder.itemView,orderPreviewEntity)
                orderPreviewHolder.swipeLayout.close(true)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }
}
