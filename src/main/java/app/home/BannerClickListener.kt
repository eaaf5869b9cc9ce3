/*
 * Handles a tap on a banner image. It re-reads the tapped entry from contentList at the stored
 * position into the shared jumpData holder and passes a non-null entry to the navigation service.
 * It then reports a "page_element_ck" event for the homepage about-us element, with the zone's
 * tactic code.
 */
package app.home

import app.analytics.SensorsTracker
import app.analytics.TrackingServiceLocator
import android.view.View
import android.widget.ImageView
import com.talrivex.client.intl.cms.TacticDisplayObj
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import kotlin.jvm.internal.Ref
import org.json.JSONException
import app.route.NavigationService

class BannerClickListener(
  val jumpData: Ref.ObjectRef<TacticDisplayObj?>,
  val contentList: List<TacticDisplayObj?>,
  val position: Int,
  val imageView: ImageView,
  val item: BannerAdapter2.DataObj,
) : View.OnClickListener {
  override fun onClick(view: View) {
    // position must be a valid index into contentList, or this throws IndexOutOfBoundsException.
    jumpData.element = contentList[position]
    jumpData.element?.let { NavigationService.getService().handleClick(it, imageView.context) }
    try {
      val properties = SensorsTracker.buildTacticProperties(item.data, jumpData.element)
      properties.put("\$screen_name", "homepage")
      properties.put("page_element_id", "homepage-aboutUs")
      properties.put("tactic_id", item.data?.tacticCode)
      // When no tracking service is returned, the event is silently skipped.
      TrackingServiceLocator.getService()?.track("page_element_ck", properties)
    } catch (e: JSONException) {
      e.printStackTrace()
    }
    // This runs even when building the properties failed, since the JSON error is caught above.
    SensorsDataAutoTrackHelper.trackViewOnClick(view)
  }
}
