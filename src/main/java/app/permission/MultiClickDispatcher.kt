/*
 * A second type-indexed click listener: each type casts target to one class and runs its action,
 * mostly by delegating to a dedicated listener. Types 1, 5 and 7 return right after delegating, so
 * only the remaining types reach the Sensors click tracking at the end. A target whose class does
 * not match its type fails with ClassCastException.
 */
package app.permission

import android.os.Bundle
import android.view.View
import com.talrivex.client.intl.login.LoginActivity
import com.talrivex.client.intl.order.bean.ButtonType
import com.talrivex.client.intl.order.view.OrderListButtonView
import com.talrivex.client.intl.preview.voucher.VoucherMatchActivity
import com.talrivex.client.intl.preview.voucher.VoucherMatchCloseClickListener
import com.talrivex.client.platform.env.EnvSwitchActivity
import com.talrivex.client.platform.env.EnvCloseClickListener
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.swmansion.rnscreens.CustomSearchView
import app.account.MineTabFragment
import app.account.CouponClickListener
import app.account.OpenCouponAction
import app.productdetail.listeners.DialogDismissClick
import app.productdetail.listeners.NutritionInfoDialog
import checkout.state.CheckoutStore
import order.preview.PickupTipConfirmClickListener
import com.alibaba.android.arouter.launcher.ARouter
import org.json.JSONException
import org.json.JSONObject
import com.talrivex.client.intl.login.RegionPickClickListener

class MultiClickDispatcher(private val target: Any, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> (target as PermissionDescDialog).apply {
                // Flips the checkbox in place, and does nothing if the dialog has none; the refuse
                // handler in ClickDispatcher reads this state later.
                checkBox?.let { it.isChecked = !it.isChecked }
            }
            1 -> { RegionPickClickListener(target as LoginActivity).onClick(v); return }
            2 -> CouponClickListener(target).onClick(v)
            3 -> (target as OrderListButtonView).buttonClickListener?.invoke(ButtonType.DELETE)
            // The listener receives the value 4 as well as the target.
            4 -> PickupTipConfirmClickListener(target, 4).onClick(v)
            5 -> { VoucherMatchCloseClickListener(target as VoucherMatchActivity).onClick(v); return }
            6 -> DialogDismissClick(target as NutritionInfoDialog).onClick(v)
            7 -> { EnvCloseClickListener(target as EnvSwitchActivity).onClick(v); return }
            else -> (target as CustomSearchView).apply {
                // V2's listener runs only if it is set, while X2.a() is called either way.
                V2?.onClick(v) ; X2.a()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
