/*
 * Provides the home page's recommended zone row, which hosts a nested vertical RecyclerView of
 * image cells. On bind it hands the zone's content list to a fresh RecommendedCellAdapter. The
 * zone holder sets up the layout manager and a transparent spacing divider once, when it is
 * created. The cell holder used by that inner adapter clips each cell to rounded corners.
 */
package app.home

import android.content.res.Resources
import android.graphics.Outline
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talrivex.client.i.R
import com.talrivex.client.intl.cms.TacticObj
import itemview.BaseViewAdapter

class RecommendedAdapter : BaseViewAdapter() {
  override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
    val view = inflater.inflate(R.layout.home_recommended_zone, parent, false)
    return RecommendedZoneHolder(view)
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
    val holder = holder as RecommendedZoneHolder
    val item = item as DataObj
    // Without content nothing is bound, so the inner list keeps the adapter from its previous
    // bind.
    if (item.data == null || item.data?.positionContentList == null) {
      return
    }
    val data = item.data?.positionContentList!!
    // A new adapter on each bind makes the inner list rebind every cell.
    val adapter = RecommendedCellAdapter(data, item)
    holder.recyclerView.adapter = adapter
  }

  /**
   * data is the tactic whose positionContentList fills the inner list.
   */
  data class DataObj(
      var data: TacticObj?,
  )

  class RecommendedZoneHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val recyclerView: RecyclerView = itemView.findViewById(R.id.rv_home_newcomer)

    init {
      recyclerView.layoutManager = LinearLayoutManager(itemView.context)
      val dividerItemDecoration = DividerItemDecoration(
          itemView.context, DividerItemDecoration.VERTICAL)
      val gradientDrawable = GradientDrawable()
      // The divider drawable is 8dp square, for example 24 px at density 3. Color 0 is fully
      // transparent, so the divider shows only as an 8dp gap between cells.
      gradientDrawable.setSize((Resources.getSystem().displayMetrics.density * 8.0f + 0.5f).toInt(),
          (8.0f * Resources.getSystem().displayMetrics.density + 0.5f).toInt())
      gradientDrawable.setColor(0)
      dividerItemDecoration.setDrawable(gradientDrawable)
      recyclerView.addItemDecoration(dividerItemDecoration)
    }
  }

  /**
   * RecommendedCellAdapter creates this holder, one per inner cell.
   */
  class RecommendedCellHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val imageView: ImageView = itemView.findViewById(R.id.iv_home_recommended_pic)

    init {
      itemView.outlineProvider = CellOutlineProvider()
      itemView.clipToOutline = true
    }

    class CellOutlineProvider : ViewOutlineProvider() {
      override fun getOutline(view: View, outline: Outline) {
        try {
          val left = 0
          val top = 0
          val right = view.width
          val bottom = view.height
          // The corner radius is 12dp in pixels, rounded to nearest, the same as the banner
          // board's.
          outline.setRoundRect(left, top, right, bottom,
              (12.0f * Resources.getSystem().displayMetrics.density + 0.5f).toInt().toFloat())
        } catch (e: Exception) {
          e.printStackTrace()
        }
      }
    }
  }
}
