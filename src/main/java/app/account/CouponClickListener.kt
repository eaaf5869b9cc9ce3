package app.account

import android.os.Bundle
import android.view.View
import checkout.state.CheckoutStore
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONException
import org.json.JSONObject

/**
 * The account tab's coupon entry (the tab's case of the shared app.permission.MultiClickDispatcher):
 * tracked, then the coupon page, or log-in first.
 */
class CouponClickListener(private val target: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        (target as MineTabFragment).apply {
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
            runIfLoggedIn(OpenCouponAction(this, Bundle().apply { putLong("deptId", CheckoutStore.instance.shop?.deptId ?: 0) }))
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
