/*
 * Handles a tap on a recommended cell. It re-reads the entry at the stored position, passes a
 * non-null one to the navigation service and reports a "page_element_ck" event. The event uses the
 * homepage ads element id and the zone's tactic code.
 */
package app.home

import app.analytics.SensorsTracker
import app.analytics.TrackingServiceLocator
import android.view.View
import com.talrivex.client.intl.cms.TacticDisplayObj
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import kotlin.jvm.internal.Ref
import org.json.JSONException
import app.route.NavigationService

class RecommendedClickListener(
  val jumpData: Ref.ObjectRef<TacticDisplayObj?>,
  val contentList: List<TacticDisplayObj?>,
  val position: Int,
  val holder: RecommendedAdapter.RecommendedCellHolder,
  val item: RecommendedAdapter.DataObj,
) : View.OnClickListener {
  override fun onClick(view: View) {
    jumpData.element = contentList[position]
    // The navigation context comes from the cell's image view, not from the tapped view.
    jumpData.element?.let { NavigationService.getService().handleClick(it, holder.imageView.context) }
    try {
      val properties = SensorsTracker.buildTacticProperties(item.data, jumpData.element)
      properties.put("\$screen_name", "homepage")
      properties.put("page_element_id", "homepage_ads")
      properties.put("tactic_id", item.data?.tacticCode)
      // When no tracking service is returned, the event is skipped, and a JSON error only prints
      // its stack trace.
      TrackingServiceLocator.getService()?.track("page_element_ck", properties)
    } catch (e: JSONException) {
      e.printStackTrace()
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(view)
  }
}
