/*
 * Feeds the recommended zone's inner list. Each cell shows one entry's image with rounded corners
 * and gets a RecommendedClickListener for its position. Each cell's image is also registered for a
 * "page_element_bw" exposure event under the homepage ads element. At most the first three entries
 * are shown, whatever the list length.
 */
package app.home

import app.analytics.SensorsTracker
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talrivex.client.i.R
import com.talrivex.client.intl.cms.TacticDisplayObj
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.core.business.exposure.SAExposureData
import image.ImageLoader
import kotlin.jvm.internal.Ref
import org.json.JSONException

class RecommendedCellAdapter(
    val items: List<TacticDisplayObj>,
    val zoneData: RecommendedAdapter.DataObj,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val holder = holder as RecommendedAdapter.RecommendedCellHolder
    val imgUrl = items[position].hoverContentUrl
    // When an entry has no image URL, no image request is made for that cell.
    if (imgUrl != null) {
      ImageLoader.loadRoundedImage(holder.imageView, holder.imageView.context,
          imgUrl, (Resources.getSystem().displayMetrics.density * 12.0f + 0.5f).toInt(), 8)
    }

    /**
     * 点击事件
     */
    val jumpData = Ref.ObjectRef<TacticDisplayObj?>()
    jumpData.element = items[position]
    // The listener holds the full list and the position and re-reads the entry when tapped.
    holder.itemView.setOnClickListener(RecommendedClickListener(jumpData, items, position, holder, zoneData))
    try {
      val properties = SensorsTracker.buildTacticProperties(zoneData.data, jumpData.element)
      properties.put("\$screen_name", "homepage")
      properties.put("page_element_id", "homepage_ads")
      properties.put("tactic_id", zoneData.data?.tacticCode)
      // The exposure key joins subPositionType and position: "B" at position 0 gives "B0".
      val exposureData = SAExposureData("page_element_bw", properties, String.format("%s%s", zoneData.data?.subPositionType, position))
      SensorsDataAPI.sharedInstance().addExposureView(holder.imageView, exposureData)
    } catch (e: JSONException) {
      e.printStackTrace()
    }
  }

  override fun getItemCount(): Int {
    // The count is capped at three: five entries give 3, two give 2, and an empty list gives 0.
    return if (items.size <= 3) items.size else 3
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val view = LayoutInflater.from(parent.context).inflate(R.layout.home_recommended_cell, parent, false)
    return RecommendedAdapter.RecommendedCellHolder(view)
  }
}
