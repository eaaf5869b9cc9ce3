package app.product

import android.view.View
import com.talrivex.client.intl.menu.product.view.ProductHeaderLayout
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class ProductTabClickListener(val header: ProductHeaderLayout.TabAdapter, val position: Int) : View.OnClickListener {
	override fun onClick(v: View) {
		// A tab is only shown while tabs is set; a position outside the list throws.
		header.onTabClick?.invoke(header.tabs!![position])
		// Reported to analytics after the tab handler has run.
		SensorsDataAutoTrackHelper.trackViewOnClick(v)

	}

}
