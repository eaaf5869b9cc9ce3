/*
 * Routes a click to one of two handlers picked by kind, casting the untyped target and payload on
 * each click to the types that handler needs.
 */
package app.productdetail.listeners

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.talrivex.client.intl.productdetail.bean.Combo
import com.talrivex.client.intl.productdetail.view.RecommendedComboLayout
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.stripe.android.view.AddPaymentMethodListAdapter

/**
 * kind 为 0 时处理推荐套餐点击，其余交给支付方式列表适配器处理
 */
class ClickDelegateListener(
    val target: Any,
    val payload: Any,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            // Kind 0 needs a RecommendedComboLayout target and a Combo payload; other types throw
            // ClassCastException when clicked, not when constructed.
            0 -> RecommendedComboClick(target as RecommendedComboLayout, payload as Combo).onClick(v)
            else -> {
                // Every nonzero kind lands here, so target must be the adapter and payload its
                // view holder.
                val adapter = target as AddPaymentMethodListAdapter
                val holder = payload as RecyclerView.ViewHolder
                AddPaymentMethodListAdapter.a(adapter, holder, v)
            }
        }
    }
}
