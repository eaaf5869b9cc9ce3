/*
 * Banner image loader for pickup-page tactics that loads each image, opens the tactic at the same
 * index on click and reports clicks and exposures to Sensors analytics. The imageUrls and tactics
 * lists are read by the same position, so tactics needs at least as many entries as there are
 * images. Click and exposure events share the screen name, element id and tactic code properties.
 */
package app.storeorder.detail

import android.app.Activity
import android.widget.ImageView
import com.talrivex.client.intl.cms.TacticDisplayObj
import com.talrivex.client.intl.cms.TacticObj
import com.talrivex.client.ui.ImageBanner
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.core.business.exposure.SAExposureData
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.analytics.SensorsTracker
import app.analytics.TrackingServiceLocator
import app.route.NavigationService
import org.json.JSONException

class TacticBannerAdapter(val imageUrls:List<String>,val tactics: List<TacticDisplayObj>,val tacticObj: TacticObj?) : ImageBanner.ImageLoader(imageUrls) {

    override fun loadImage(imageView: ImageView, imageUrl: String, position: Int) {
        image.ImageLoader.load(imageView, imageView.context as Activity, imageUrl)
        // Throws IndexOutOfBoundsException if tactics is shorter than the image list.
        var tactic = tactics[position]
        imageView.setOnClickListener {
            // The tactic is read again by position at click time, and navigation happens before
            // tracking.
            tactic = tactics[position]
            NavigationService.getService().handleClick(tactic, imageView.context)
            //使用神策统计
            try {
                val properties = SensorsTracker.buildTacticProperties(tacticObj, tactic).apply {
                    put("\$screen_name", "pickup")
                    put("page_element_id", "pickup-ads")
                    put("tactic_id", tacticObj?.tacticCode)
                }
                // A JSONException while building properties skips only the event, not the
                // navigation.
                TrackingServiceLocator.getService()?.track("page_element_ck",properties)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // Passes the view to the autotrack helper so its own click tracking also sees the
            // click.
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        //曝光
        //使用神策统计
        try {
            val properties = SensorsTracker.buildTacticProperties(tacticObj, tactic).apply {
                put("\$screen_name", "pickup")
                put("page_element_id", "pickup-ads")
                put("tactic_id", tacticObj?.tacticCode)
            }
            // The exposure key joins subPositionType and position, so "top" at position 2 gives
            // "top2", and a null type gives "null2".
            val exposureData = SAExposureData("page_element_bw", properties, String.format("%s%s", tacticObj?.subPositionType, position))
            // Registers the image view so page_element_bw is reported when the view is exposed.
            SensorsDataAPI.sharedInstance().addExposureView(imageView, exposureData)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
