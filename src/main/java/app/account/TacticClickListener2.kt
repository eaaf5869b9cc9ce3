/*
 * Handles a click on one tactic ad item. It stores the item in a shared Ref, passes it to
 * NavigationService, and then sends a "page_element_ck" tracking event tagged with the account
 * screen and the tactic code.
 */
package app.account

import android.view.View
import android.widget.ImageView

import com.talrivex.client.intl.cms.TacticDisplayObj
import com.talrivex.client.intl.cms.TacticObj

import kotlin.jvm.internal.Ref

import org.json.JSONException

import app.route.NavigationService
import app.analytics.SensorsTracker
import app.analytics.TrackingServiceLocator

class TacticClickListener2(
    @JvmField val jumpData: Ref.ObjectRef<TacticDisplayObj?>,
    @JvmField val items: List<TacticDisplayObj>,
    @JvmField val position: Int,
    @JvmField val imageView: ImageView,
    @JvmField val tactic: TacticObj?,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Throws IndexOutOfBoundsException if position is outside items. The Ref is written before
        // navigation, so anything sharing it sees the clicked item.
        jumpData.element = items[position]
        // The tracking block inside also runs after handleClick returns, whatever handleClick
        // returned.
        NavigationService.getService().handleClick(jumpData.element!!, imageView.context).also {
            try {
                val eventJson = SensorsTracker.buildTacticProperties(tactic, jumpData.element)
                eventJson.put("\$screen_name", "account")
                eventJson.put("page_element_id", "account-ads")
                eventJson.put("tactic_id", tactic?.tacticCode)
                // The event is skipped when the tracking service locator returns null.
                TrackingServiceLocator.getService()?.track("page_element_ck", eventJson)
            }catch (e: JSONException){
                e.printStackTrace()
            }
        }
    }
}
