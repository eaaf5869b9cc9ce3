package app.permission

import android.os.Bundle
import android.view.View
import com.talrivex.client.intl.login.LoginActivity
import com.talrivex.client.intl.order.bean.ButtonType
import com.talrivex.client.intl.order.view.OrderListButtonView
import com.talrivex.client.intl.preview.voucher.VoucherMatchActivity
import com.talrivex.client.platform.env.EnvSwitchActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.swmansion.rnscreens.CustomSearchView
import app.account.MineTabFragment
import app.account.OpenCouponAction
import app.productdetail.listeners.DialogDismissClick
import app.productdetail.listeners.NutritionInfoDialog
import checkout.state.CheckoutStore
import order.preview.PickupTipDialog
import com.alibaba.android.arouter.launcher.ARouter
import org.json.JSONException
import org.json.JSONObject

/**
 * Each type expects a specific target class, and any type outside zero to seven falls to the
 * search view cast.
 */
class MultiClickDispatcher(private val target: Any, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> (target as PermissionDescDialog).apply {
                // Toggles the checkbox; nothing is saved until a button is pressed.
                checkBox?.let { it.isChecked = !it.isChecked }
            }
            1 -> (target as LoginActivity).apply { ARouter.getInstance().build("/select/country").navigation(this, selectCountryRequestCode) }
            2 -> (target as MineTabFragment).apply {
                // This throws if binding is null, so the fragment view must still exist when
                // clicked.
                val monitorLabel = binding!!.voucher1
                try {
                    val properties = JSONObject()
                    properties.put("\$screen_name", "account")
                    properties.put("\$element_type", "button")
                    properties.put("\$element_id", "account_ck_vouchers")
                    properties.put("\$element_name", "我的-点击优惠券")
                    SensorsDataAPI.sharedInstance()
                        .trackViewAppClick(monitorLabel, properties)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                // With no selected shop, the deptId is sent as zero.
                runIfLoggedIn(OpenCouponAction(this, Bundle().apply { putLong("deptId", CheckoutStore.get().shop?.deptId ?: 0) }))
            }
            3 -> (target as OrderListButtonView).buttonClickListener?.invoke(ButtonType.DELETE)
            // The listener runs before dismissal, so it sees the dialog still open.
            4 -> (target as PickupTipDialog).apply { onConfirmListener?.invoke(this); dismiss() }
            5 -> (target as VoucherMatchActivity).finish()
            6 -> DialogDismissClick(target as NutritionInfoDialog).onClick(v)
            7 -> (target as EnvSwitchActivity).finish()
            else -> (target as CustomSearchView).apply {
                V2?.onClick(v) ; X2.a()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
