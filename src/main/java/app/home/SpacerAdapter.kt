/*
 * Supplies a fixed blank gap row in the home list: a plain full-width view 80dp tall, built in
 * code without a layout and with nothing to bind.
 */
package app.home

import android.content.Context
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import itemview.BaseContextViewAdapter

class SpacerAdapter : BaseContextViewAdapter() {
  override fun onCreateViewHolder(context: Context, parent: ViewGroup): RecyclerView.ViewHolder {
    val view = View(context)
    // -1 is MATCH_PARENT for the width; the height is 80dp in pixels, for example 160 px at
    // density 2.
    view.layoutParams = ViewGroup.LayoutParams(-1, (Resources.getSystem().displayMetrics.density * 80f + 0.5f).toInt())
    return SpacerHolder(view)
  }

  /**
   * Binding only casts its arguments, so an item of another type throws ClassCastException.
   */
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
    val holder = holder as SpacerHolder
    val item = item as DataObj
  }

  class SpacerHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

  data class DataObj(
      val value: Int = 0,
  )
}
