/*
 * Loads each banner page's image with rounded corners and wires that page to click and exposure
 * tracking. For each position it takes the matching entry, attaches a BannerClickListener holding
 * it, and registers the image view for a "page_element_bw" exposure event. The URL list passed to
 * the superclass and contentList must line up index for index.
 */
package app.home

import app.analytics.SensorsTracker
import android.content.res.Resources
import android.widget.ImageView
import com.talrivex.client.intl.cms.TacticDisplayObj
import com.talrivex.client.ui.ImageBanner
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.core.business.exposure.SAExposureData
import image.ImageLoader
import kotlin.jvm.internal.Ref
import org.json.JSONException

class BannerImageLoader(
  list: ArrayList<String>,
  val contentList: List<TacticDisplayObj?>,
  val item: BannerAdapter2.DataObj,
) : ImageBanner.ImageLoader(list) {
  override fun loadImage(imageView: ImageView, data: String, position: Int) {
    // The corner radius is 12dp converted to pixels and rounded to nearest.
    ImageLoader.loadRoundedImage(imageView, imageView.context, data,
        (Resources.getSystem().displayMetrics.density * 12.0f + 0.5f).toInt(), 8)
    /**
     * 点击事件
     */
    val jumpData: Ref.ObjectRef<TacticDisplayObj?> = Ref.ObjectRef()
    // Position comes from the image list; contentList must hold the same entries in that order.
    jumpData.element = contentList[position]
    // A new listener is set on every load, replacing any earlier one on a reused image view.
    imageView.setOnClickListener(BannerClickListener(jumpData, contentList, position, imageView, item))
    try {
      val properties = SensorsTracker.buildTacticProperties(item.data, jumpData.element)
      properties.put("\$screen_name", "homepage")
      properties.put("page_element_id", "homepage-aboutUs")
      properties.put("tactic_id", item.data?.tacticCode)
      // The exposure key joins subPositionType and position: "A" and 2 give "A2", and a null
      // subPositionType gives "null2".
      val exposureData = SAExposureData("page_element_bw", properties, String.format("%s%s", item.data?.subPositionType, position))
      SensorsDataAPI.sharedInstance().addExposureView(imageView, exposureData)
    } catch (e: JSONException) {
      e.printStackTrace()
    }
  }
}
