/*
 * Handles a tap on the gift title row's Add button. It first reports a click event with fixed
 * checkout screen and element attributes to the analytics SDK. It then runs the adapter's
 * onAddClick callback if one is set, and finally passes the view to the auto-track helper.
 */
package app.checkout.promo

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONException
import org.json.JSONObject

class CheckoutAddClickListener(private val holder:GiftTitleAdapter.GiftTitleViewHolder,private val adapter:GiftTitleAdapter) :View.OnClickListener {
    override fun onClick(v: View?) {
        val addTv = holder.addButton
        try {
            val attributes = JSONObject()
            attributes.put("\$screen_name", "checkout")
            attributes.put("\$element_type", "button")
            attributes.put("\$element_id", "checkout_ck_add")
            attributes.put("\$element_name", "确认订单页点击Add添加更多活动内商品")
            // The event is tied to the holder's Add button rather than to v; GiftTitleAdapter
            // attaches this listener to that same button.
            SensorsDataAPI.sharedInstance().trackViewAppClick(addTv, attributes)
        } catch (ignore: JSONException) {
            // A JSONException here skips only the tracking call, so the onAddClick callback below
            // still runs.
            ignore.printStackTrace()
        }
        adapter.onAddClick?.invoke()
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
