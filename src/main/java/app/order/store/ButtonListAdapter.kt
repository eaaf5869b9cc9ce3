/*
 * Shows a list of ButtonBean entries as styled text labels in a RecyclerView and reports taps by
 * their ButtonType. The caller assigns buttons and onButtonClickListener, and a null buttons list
 * yields zero rows.
 */
package app.order.store

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.order.ButtonBean
import com.talrivex.client.i.R
import com.talrivex.client.intl.order.bean.ButtonType
import com.talrivex.client.intl.order.databinding.ItemOrderDetailRateLabelBinding

class ButtonListAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var onButtonClickListener: ((ButtonType) -> Unit)? = null
    var buttons: ArrayList<ButtonBean>? = null
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // The cast holds because onCreateViewHolder only ever returns ButtonViewHolder.
        holder as ButtonViewHolder
        val button = buttons?.get(position)
        holder.binding.rateLabelText.text = button?.text
        // A bg value of exactly 1 selects the list-button background with primary-colored text,
        // and any other value, including a null button, selects the detail-button background with
        // surface-colored text.
        val (bgRes, colorRes) = if (button?.bg == 1) {
            R.drawable.order_list_item_button_bg to R.color.skinColorPrimary
        } else {
            R.drawable.order_detail_button_bg to R.color.skinColorSurfacePrimary
        }
        holder.binding.rateLabelText.setBackgroundResource(bgRes)
        holder.binding.rateLabelText.setTextColor(holder.binding.rateLabelText.resources.getColor(colorRes))
        holder.binding.rateLabelText.setOnClickListener {
            // The tap reports the type of the entry bound to this row when it was bound.
            onButtonClickListener?.invoke(button!!.type)
        }
    }

    override fun getItemCount(): Int {
        return buttons?.size ?: 0
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // The layout is inflated without a parent, so the RecyclerView attaches the root later.
        val eventInflate = ItemOrderDetailRateLabelBinding.inflate(
            LayoutInflater.from(
                parent.context
            )
        )
        return ButtonViewHolder(eventInflate)
    }

    class ButtonViewHolder(val binding: ItemOrderDetailRateLabelBinding) :
        RecyclerView.ViewHolder(binding.root)
}
