/*
 * A single click listener that picks its behaviour from an integer type and casts target to the
 * matching class. A target whose class does not match its type throws ClassCastException. Every
 * branch except type 2 then reports the click to Sensors analytics.
 */
package app.permission

import android.view.View
import com.talrivex.client.intl.login.InfoCompleteActivity
import com.talrivex.client.intl.order.bean.ButtonType
import com.talrivex.client.intl.order.view.OrderListButtonView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import il.ShopSelectDialog
import com.talrivex.client.intl.login.HideKeyboardClickListener

class ClickDispatcher(private val target: Any, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> (target as PermissionDescDialog).apply {
                // A dialog without a checkbox is treated as unchecked.
                onRefuseClick(
                    v,
                    checkBox?.isChecked ?: false
                )
            }
            1 -> (target as () -> Unit).invoke()
            // Returns before the tracking call, so type 2 clicks are never reported.
            2 -> { HideKeyboardClickListener(target as InfoCompleteActivity).onClick(v); return }
            3 -> (target as ShopSelectDialog).m()
            else -> (target as OrderListButtonView).buttonClickListener?.invoke(ButtonType.PAY)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
