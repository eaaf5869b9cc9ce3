/*
 * Routes a click to one screen's handler chosen by an integer action, casting target to the type
 * that action expects. Only action 0 falls through to click tracking. The other actions return
 * right after delegating.
 */
package app.observers

import android.view.View
import com.talrivex.client.intl.login.CheckDigitCodeActivity
import com.talrivex.client.intl.productdetail.view.ProductDetailBottomLayout
import com.lorsalin.lib.lki18n.LKI18nKit
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.stripe.android.stripe3ds2.views.InformationZoneView
import app.dialog.TakePhotoClickListener
import app.dialog.PhotoPickerDialog
import permission.askPermissions

// Click listener shared by several screens; action selects the handler.
class SimpleClickListener(private val target: Any, private val action: Int) : View.OnClickListener {
    override fun onClick(it: View) {
        when (action) {
            // A target of any other type throws ClassCastException here, as it does in each
            // branch.
            0 -> (target as CheckDigitCodeActivity).submitLogin()
            1 -> {
                TakePhotoClickListener(target as PhotoPickerDialog).onClick(it)
                return
            }
            2 -> {
                ProductDetailBottomLayout.addProductToCart(target as ProductDetailBottomLayout, it)
                return
            }
            else -> {
                // Every action other than 0, 1 or 2, including negative values, lands here.
                InformationZoneView.b(target as InformationZoneView, it)
                return
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }
}
