/*
 * One click listener whose behaviour is chosen by kind, with three untyped parameters read
 * differently for each kind. With kind 0 they are a rider info view, its express info and a
 * fragment manager, and the click shows the view's dialog offering to call the rider. Any other
 * kind reads them as an order preview adapter, a product holder and a product, calls the adapter's
 * editAction and closes the row's swipe layout. Both paths end by reporting the click to the
 * auto-track helper.
 */
package app.dialog

import android.view.View
import androidx.fragment.app.FragmentManager
import app.checkout.promo.OrderPreviewAdapter
import com.talrivex.client.intl.order.detail.store.bean.ExpressInfo
import com.talrivex.client.intl.order.view.OrderDetailRiderInfoView
import com.talrivex.client.intl.preview.bean.ShowProduct
import com.lorsalin.lib.lki18n.LKI18nKit
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class ClickDispatcher(val p1:Any?,val p2:Any?,val p3:Any?,val kind:Int):View.OnClickListener {
    override fun onClick(v: View) {
        when(kind){
            0->{
                // Each cast throws if the arguments do not match the kind, so callers must pass
                // them in the order read here.
                val view = p1 as OrderDetailRiderInfoView
                val expressInfo = p2 as ExpressInfo?
                val fragmentManager = p3 as FragmentManager
                val dialog = view.helper
                dialog.content =  "${LKI18nKit.getString("call","----")} ${expressInfo?.expressUserPhone}"
                dialog.setRightText(LKI18nKit.getString("call","----"))
                // The confirm action reads the phone from expressInfo again when tapped and shows
                // a toast instead if it is null.
                dialog.onConfirm = DialPhoneAction(view,expressInfo)
                dialog.show(fragmentManager,"context_dialog")
            }

            else->{
                val adapter = p1 as OrderPreviewAdapter
                val holder = p2 as OrderPreviewAdapter.ProductViewHolder
                val product = p3 as ShowProduct
                adapter.editAction?.invoke(holder.itemView,product)
                holder.swipeLayout.close(true)
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
