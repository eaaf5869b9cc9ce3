package app.home

import android.view.View
import app.analytics.SensorsTracker
import app.net.Logger
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.talrivex.client.intl.home.objs.HomeUserZoneObj
import router.RouterHolder

/**
 * A click on a coupon of the home newcomer zone opens the menu and records the coupon click;
 * [index] is the coupon's slot (0 or 1).
 */
class NewcomerCouponClickListener(
    val userZoneData: NewcomerZoneAdapter.UserZoneData,
    val index: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        val params = emptyMap<String, Any>()
        try {
            // A null router counts as enabled here, but navigate is then skipped through
            // the safe call.
            if (RouterHolder.router?.isEnabled != false) {
                RouterHolder.router?.execute("/main/menu", params, null, null)
            }
        } catch (e: Exception) {
            Logger.appLogger.error(e)
        }
        val couponList = userZoneData.data?.couponList
        val coupon:HomeUserZoneObj.SimpleCoupon? = if (couponList != null){
            // Throws if the list has no coupon in this slot; only a null list yields no coupon.
            couponList[index]
        } else null
        // Coupon source "16" reports couponId "1"; every other source, including no
        // coupon, reports "0".
        val couponId = if ((coupon?.couponSource?:null) == "16"){
            "1"
        }else{
            "0"
        }
        // 神策埋点
        SensorsTracker.trackCouponReceive(couponId,index + 1,coupon?.discountLabel ?:"",userZoneData.data?.levelCode ?:"")
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
