/*
 * Handles a tap on a home top-banner image by looking up the tactic at this position, passing it
 * to the navigation service, and then reporting a page_element_ck event built from the banner data
 * and that tactic.
 */
package app.home

import android.view.View
import android.widget.ImageView

import com.talrivex.client.intl.cms.TacticDisplayObj
import com.talrivex.client.intl.home.cells.HomeTopBannerDelegate
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import app.route.NavigationService
import app.analytics.SensorsTracker
import app.analytics.TrackingServiceLocator

import kotlin.jvm.internal.Ref

import org.json.JSONException

class BannerClickListener2(
    val jumpData: Ref.ObjectRef<TacticDisplayObj?>,
    val items: List<TacticDisplayObj>?,
    val position: Int,
    val imageView: ImageView,
    val item: HomeTopBannerDelegate.TopBannerDataObj
): View.OnClickListener{
    override fun onClick(v: View) {
        // The holder is refilled from the list on every click, so the tactic used is whatever the
        // list holds at tap time; a null list leaves it null and skips navigation.
        jumpData.element = items?.get(position)
        if (jumpData.element != null) {
            NavigationService.getService().handleClick(
                jumpData.element!!,
                imageView.context,
            )
            // 神策埋点
            try {
                val obj = SensorsTracker.buildTacticProperties( item.data,jumpData.element)
                obj.put("\$screen_name", "homepage")
                obj.put("page_element_id", "homepage_banner")
                obj.put("tactic_id", item.data?.tacticCode)
                // If no tracking service is available, the event is silently dropped.
                TrackingServiceLocator.getService()?.track("page_element_ck", obj)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }
        // This runs even when no tactic was found, so the click is still recorded.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
