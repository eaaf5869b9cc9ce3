/*
 * Builds the home page's banner zone row: it inflates the zone layout, and on bind it turns a
 * DataObj's content list into image URLs for an ImageBanner. A text board under the banner shows
 * the title and content of whichever page is in view. A page-change listener keeps the board in
 * step with the banner. BannerImageLoader gets both the URL list and the filtered entries, so
 * image loads, clicks and exposure tracking all use the same index. The board's rounded corners
 * come from an outline provider set once per holder.
 */
package app.home

import android.content.res.Resources
import android.graphics.Outline
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.youth.banner.listener.OnPageChangeListener
import com.talrivex.client.i.R
import com.talrivex.client.intl.cms.TacticDisplayObj
import com.talrivex.client.intl.cms.TacticObj
import com.talrivex.client.ui.ImageBanner
import itemview.BaseViewAdapter

class BannerAdapter2 : BaseViewAdapter() {
  override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
    val view = inflater.inflate(R.layout.home_pager_banner_zone, parent, false)
    return BannerHolder(view)
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
    val holder = holder as BannerHolder
    val item = item as DataObj
    // With no tactic or no content list the bind stops here, and nothing in the holder is reset,
    // so its views keep whatever an earlier bind put there.
    if (item.data == null || item.data?.positionContentList == null) {
      return
    }
    // The !! holds because the early return above has already ruled out both nulls.
    val data: List<TacticDisplayObj> = item.data?.positionContentList!!
    val imgList = arrayListOf<String>()
    // Entries without an image URL are skipped, so imgList can be shorter than data; the board
    // and the image loader read from shown, which holds the same entries in page order.
    data.forEach { imgList.add(it.hoverContentUrl ?: return@forEach) }
    val shown = data.filter { it.hoverContentUrl != null }
    // The board is filled from the first shown entry only when at least one image exists; with
    // none, it keeps its earlier text.
    if (imgList.isNotEmpty()) {
      holder.boardTitle.text = shown[0].title
      holder.boardContent.text = shown[0].content
    }
    // A null or empty titleText leaves the zone title as the layout or an earlier bind set it.
    if (!TextUtils.isEmpty(item.titleText)) {
      holder.zoneTitle.text = item.titleText
    }
    holder.banner.setBannerGalleryEffect(28, 8)
    // The banner holds a single listener, so this replaces the one set by an earlier bind.
    holder.banner.addOnPageChangeListener(object : OnPageChangeListener {
      override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
      override fun onPageSelected(position: Int) {
        // Indexes shown by page position; shown and imgList have the same length and order.
        holder.boardTitle.text = shown[position].title
        holder.boardContent.text = shown[position].content
      }

      override fun onPageScrollStateChanged(state: Int) {}
    })
    val context = holder.banner.context
    // The banner's context must implement LifecycleOwner, or this cast throws ClassCastException.
    holder.banner.setAdapterWithLifecycle(context as LifecycleOwner, BannerImageLoader(imgList, shown, item))
    holder.banner.removeIndicator()
  }

  /**
   * titleText is an optional zone heading; data is the tactic whose positionContentList feeds the
   * banner.
   */
  data class DataObj(
      val titleText: String?,
      var data: TacticObj?,
  )

  class BannerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val banner: ImageBanner = itemView.findViewById(R.id.home_pager_banner)
    val boardLayout: View = itemView.findViewById(R.id.ll_home_pager_banner_board)
    val zoneTitle: TextView = itemView.findViewById(R.id.tv_home_pager_zone_title)
    val boardTitle: TextView = itemView.findViewById(R.id.tv_banner_board_title)
    val boardContent: TextView = itemView.findViewById(R.id.tv_banner_board_content)

    /**
     * Clipping to the outline keeps the board's children inside its rounded shape.
     */
    init {
      boardLayout.outlineProvider = RoundOutlineProvider()
      boardLayout.clipToOutline = true
    }

    class RoundOutlineProvider : ViewOutlineProvider() {
      override fun getOutline(view: View, outline: Outline) {
        try {
          val left = 0
          val top = 0
          val right = view.width
          val bottom = view.height
          // The radius is 12dp in pixels from the system display metrics, rounded to nearest: at
          // density 2.75, 33.0 + 0.5 = 33.5 truncates to 33.
          outline.setRoundRect(left, top, right, bottom,
              (12.0f * Resources.getSystem().displayMetrics.density + 0.5f).toInt().toFloat())
        } catch (e: Exception) {
          e.printStackTrace()
        }
      }
    }
  }
}
