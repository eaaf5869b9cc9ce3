package app.home

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.talrivex.client.intl.home.objs.HomeUserZoneObj

/** A product of the home newcomer zone opens its detail page (a combo's for type other than 1). */
class NewcomerProductClickListener(val product: HomeUserZoneObj.SimpleProduct) : View.OnClickListener {
    override fun onClick(view: View?) {
        val spuCode = product.spuCode
        val source = product.type
        // Type 1 opens product detail, any other type opens combo detail; a null spuCode opens
        // nothing but the click is still tracked.
        if (source == 1) {
            spuCode?.let {
                val request = ARouter.getInstance()
                    .build("/product/detail")
                request.extras.putString("backAction", "addCart")
                request.extras.putString("spuCode", it)
                request.navigation()
            }
        } else {
            spuCode?.let {
                val request = ARouter.getInstance()
                    .build("/combo/detail")
                request.extras.putString("backAction", "addCart")
                request.extras.putString("spuCode", it)
                request.navigation()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
