/*
 * Builds analytics event properties as JSON objects and sends them out. View clicks go straight to
 * the SensorsDataAPI shared instance. Coupon, vajra and message events go through the PushApi from
 * TrackingServiceLocator, and are not sent when no implementation is registered.
 * buildTacticProperties supplies the shared tactic fields, and trackVajraPick adds the screen,
 * element id and tactic code to them. Optional values are written only when present, so a missing
 * value leaves its key out instead of writing a blank.
 */
package app.analytics

import android.view.View
import app.text.TextUtil
import com.talrivex.client.intl.cms.TacticDisplayObj
import com.talrivex.client.intl.cms.TacticObj
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONException
import org.json.JSONObject

object SensorsTracker {

    var pageName = ""

    /**
     * The four trailing parameters default to empty, and an empty one adds no key; for example,
     * memStatus "" writes no mem_status. A JSONException is caught and printed, and no click is
     * tracked then.
     */
    fun sendViewClick(
        view: View,
        screenName: String,
        elementType: String,
        elementId: String,
        elementName: String = "",
        memStatus: String = "",
        elementContent: String = "",
        elementTargetUrl: String = ""
    ) {
        try {
            val properties = JSONObject()
            properties.put("\$screen_name", screenName)
            properties.put("\$element_type", elementType)
            properties.put("\$element_id", elementId)
            if (elementName.isNotEmpty()) {
                properties.put("\$element_name", elementName)
            }
            if (memStatus.isNotEmpty()) {
                properties.put("mem_status", memStatus)
            }
            if (elementContent.isNotEmpty()) {
                properties.put("element_content", elementContent)
            }
            if (elementTargetUrl.isNotEmpty()) {
                properties.put("element_target_url", elementTargetUrl)
            }
            SensorsDataAPI.sharedInstance().trackViewAppClick(view, properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Callers must handle JSONException. Either argument may be null; with both null the result is
     * an empty object. The string fields are skipped when null or empty, while subPositionType and
     * contentType are checked only for null. proposalNo becomes plan_id, sort becomes
     * location_sort and jumpLink becomes target_url.
     */
    @Throws(JSONException::class)
    fun buildTacticProperties(obj: TacticObj?, obj1: TacticDisplayObj?): JSONObject {
        return JSONObject().apply {
            if (!TextUtil.isNullOrEmpty(obj?.positionType)) put("position_type", obj?.positionType)
            if (obj?.subPositionType != null) put("sub_position_type", obj?.subPositionType)
            if (!TextUtil.isNullOrEmpty(obj?.proposalNo)) put("plan_id", obj?.proposalNo)
            if (obj1?.contentType != null) put("element_type", obj1.contentType)
            if (!TextUtil.isNullOrEmpty(obj1?.sort)) put("location_sort", obj1?.sort)
            if (!TextUtil.isNullOrEmpty(obj1?.hoverContentUrl)) put("element_content", obj1?.hoverContentUrl)
            if (!TextUtil.isNullOrEmpty(obj1?.jumpLink)) put("target_url", obj1?.jumpLink)
        }
    }

    /**
     * There is no exception handling here. The screen and element id are fixed to the homepage
     * coupon list, and receiveBy is stored under mem_status.
     */
    fun trackCouponReceive(
        type: String,
        locationSort: Int,
        content: String,
        receiveBy: String
    ) {
        val properties = JSONObject().apply {
            put("\$screen_name", "homepage")
            put("coupon_source_type", type)
            put("page_element_id", "homepage_coupon_list")
            put("location_sort", locationSort)
            put("element_content", content)
            put("mem_status", receiveBy)
        }
        TrackingServiceLocator.getService()?.track("page_element_ck", properties)
    }

    fun trackVajraPick(obj: TacticObj?, obj1: TacticDisplayObj?, z: Boolean) {
        try {
            val properties: JSONObject = buildTacticProperties(obj, obj1)
            properties.put("\$screen_name", "homepage")
            // z chooses the element id: true gives homepage_vajra_pick, and false gives
            // homepage_vajra_delivery.
            properties.put(
                "page_element_id",
                if (z) "homepage_vajra_pick" else "homepage_vajra_delivery"
            )
            // On Android's JSONObject, putting a null value removes the mapping, so a null
            // tacticCode leaves tactic_id out.
            properties.put("tactic_id", obj?.tacticCode)
            TrackingServiceLocator.getService()?.track("page_element_ck", properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Unlike sendViewClick, a JSONException reaches the caller. msg_id is always written, while an
     * empty title or content is left out.
     */
    @Throws(JSONException::class)
    fun trackEvent(eventName: String, msgId: String, title: String, content: String) {
        val properties: JSONObject = JSONObject().apply {
            put("msg_id", msgId)
            if (title.isNotEmpty()) {
                put("title", title)
            }
            if (content.isNotEmpty()) {
                put("content", content)
            }
        }
        TrackingServiceLocator.getService()?.track(eventName, properties)
    }
}
