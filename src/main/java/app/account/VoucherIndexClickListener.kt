package app.account

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONException
import org.json.JSONObject

/**
 * The account tab's voucher entry (the tab's case of the shared MineClickListener): tracked, then
 * the voucher page, or log-in first.
 */
class VoucherIndexClickListener(val target: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        (target as MineTabFragment).run {
            // 点击埋点
            try {
                // A JSONException only skips the analytics event; the voucher navigation
                // below still runs.
                SensorsDataAPI.sharedInstance().trackViewAppClick(binding.voucher2, JSONObject().apply {
                    put("\$screen_name", "account")
                    put("\$element_type", "button")
                    put("\$element_id", "account_ck_coffeeCredits")
                    put("\$element_name", "我的-点击咖啡库券")
                })
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // The voucher page opens only through runIfLoggedIn.
            runIfLoggedIn(OpenVoucherIndexAction)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
