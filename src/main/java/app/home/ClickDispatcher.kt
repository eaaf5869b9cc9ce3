/*
 * Turns a click into one of two listener types, chosen by the integer kind, and casts the untyped
 * target, holder and item to the types that listener needs. Kind 0 goes to
 * RouteMenuLeftClickListener and every other value goes to ProductEditClickListener.
 */
package app.home

import app.checkout.promo.ProductEditClickListener
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.route.NavigationService
import app.checkout.promo.OrderPreviewAdapter
import com.talrivex.client.intl.cms.TacticDisplayObj
import com.talrivex.client.intl.preview.bean.ShowProduct
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.analytics.SensorsTracker

class ClickDispatcher(
    val target: Any?,
    val holder: RecyclerView.ViewHolder,
    val item: Any?,
    val kind: Int): View.OnClickListener {
    override fun onClick(v: View) {
        // A new delegate listener is built on every click and dropped after it runs, so nothing
        // carries over between clicks. If the arguments do not match the types for the given kind,
        // the casts throw ClassCastException.
        when (kind) {
            0 -> RouteMenuLeftClickListener(target as TacticDisplayObj, holder as RouteMenuDelegate.RouteMenuViewHolder, item as RouteMenuDelegate.RouteMenuDataObj).onClick(v)
            else -> ProductEditClickListener(target as OrderPreviewAdapter, holder as OrderPreviewAdapter.ProductViewHolder, item as ShowProduct).onClick(v)
        }
    }
}
