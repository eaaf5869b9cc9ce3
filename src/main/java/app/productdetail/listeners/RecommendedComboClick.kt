package app.productdetail.listeners

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.talrivex.client.intl.productdetail.bean.Combo
import com.talrivex.client.intl.productdetail.view.RecommendedComboLayout

/** A tap on a recommended combo's row: the layout's combo listener gets that combo. */
class RecommendedComboClick(private val self: RecommendedComboLayout, private val bean: Combo) : View.OnClickListener {
    override fun onClick(v: View) {
        self.onComboClick?.invoke(bean)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
