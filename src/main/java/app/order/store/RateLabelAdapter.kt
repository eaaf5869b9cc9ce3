/*
 * Shows rating labels as single-select chips. A tap clears checked on every label, checks the
 * tapped one, passes it to onLabelSelectedListener and redraws the whole list. The caller fills
 * labels and must notify the adapter after changing it.
 */
package app.order.store

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talrivex.client.i.R
import com.talrivex.client.intl.order.databinding.ItemOrderDetailRateLabelBinding
import com.talrivex.client.intl.order.detail.store.rate.OrderRateLabelBean
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 *
 * @Description:     把评价标签选择
 */
class RateLabelAdapter(val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var onLabelSelectedListener: ((OrderRateLabelBean) -> Unit)? = null
    val labels = ArrayList<OrderRateLabelBean>()
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        holder as RateLabelViewHolder
        val item = labels[position]
        // Checked labels get the checked background with primary-colored text, and unchecked ones
        // get the plain background with primary text color.
        val (bgRes, colorRes) = if (item.checked) {
            R.drawable.order_detail_rate_label_check_bg to R.color.skinColorPrimary
        } else {
            R.drawable.order_detail_rate_label_bg to R.color.skinColorTextPrimary
        }
        holder.binding.rateLabelText.text = item.labelName
        holder.binding.rateLabelText.setBackgroundResource(bgRes)
        // Colors are resolved from the context given to the constructor, not from the row's view.
        holder.binding.rateLabelText.setTextColor(context.resources.getColor(colorRes))
        holder.binding.rateLabelText.setOnClickListener { view ->
            onLabelSelectedListener?.let { onLabelSelectedListener ->
                labels.forEach {
                    it.checked = false
                }
                item.checked = true
                onLabelSelectedListener.invoke(item)
                // A full refresh is needed because the previously checked label may sit at any
                // position.
                notifyDataSetChanged()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    override fun getItemCount(): Int {
        return labels.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // The layout is inflated from the stored context without a parent view.
        val eventInflate = ItemOrderDetailRateLabelBinding.inflate(
            LayoutInflater.from(
                context
            )
        )
        return RateLabelViewHolder(eventInflate)
    }

    class RateLabelViewHolder(val binding: ItemOrderDetailRateLabelBinding) :
        RecyclerView.ViewHolder(binding.root)
}
