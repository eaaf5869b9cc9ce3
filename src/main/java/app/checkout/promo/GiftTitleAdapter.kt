/*
 * Binds a gift promotion header row on the checkout page: a title, an optional subtitle and an Add
 * button. onCreateViewHolder inflates the row and caches its views in GiftTitleViewHolder, and
 * onBindViewHolder fills them from a GiftItemModel. A null model hides the whole row. The subtitle
 * and the button are shown or hidden together, and only a shown button gets an exposure event
 * registered with the analytics SDK. Taps on the button go through CheckoutAddClickListener to
 * onAddClick.
 */
package app.checkout.promo

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.preview.model.GiftItemModel
import util.ActivityChecks
import com.talrivex.client.i.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.core.business.exposure.SAExposureData
import itemview.BaseViewAdapter
import org.json.JSONException
import org.json.JSONObject

/**
 * 确认订单赠品标题
 */
class GiftTitleAdapter : BaseViewAdapter() {
    /**
     * Set by the owner of this adapter and invoked on each Add tap; when it is null, a tap only
     * records analytics.
     */
    var onAddClick:(() ->Unit) ? = null

    override
    fun onBindViewHolder(holder: RecyclerView.ViewHolder, viewModel: Any) {
        // Both casts assume the holder came from onCreateViewHolder and the model is a
        // GiftItemModel or null; any other type throws ClassCastException.
        val viewHolder = holder as GiftTitleViewHolder
        val giftTitle = viewModel as GiftItemModel?
        if (giftTitle == null) {
            holder.itemView.visibility = View.GONE
            return
        }
        // Visibility is set again on every bind because a recycled holder may have been hidden by
        // an earlier null model.
        holder.itemView.visibility = View.VISIBLE
        if (!TextUtils.isEmpty(giftTitle.promotionDesc)) {
            viewHolder.titleView.visibility = View.VISIBLE
            viewHolder.titleView.text = ActivityChecks.format(giftTitle.promotionDesc)
        } else {
            viewHolder.titleView.visibility = View.GONE
        }
        if (!TextUtils.isEmpty(giftTitle.subPromotionDesc)) {
            viewHolder.subTitleView.visibility = View.VISIBLE
            viewHolder.subTitleView.text = ActivityChecks.format(giftTitle.subPromotionDesc)
            viewHolder.addButton.visibility = View.VISIBLE
            val addTv = viewHolder.addButton
            val position = viewHolder.layoutPosition
            try {
                val attributes = JSONObject()
                attributes.put("\$screen_name", "checkout")
                attributes.put("\$element_type", "button")
                attributes.put("\$element_id", "add_bw_add")
                attributes.put(
                    "\$element_name",
                    "确认订单页展示Add按钮"
                )
                // The third argument joins the subtitle and the row position, so the same subtitle
                // on different rows gives different values: subtitle "Buy 2" at position 3 becomes
                // "Buy 23".
                val data = SAExposureData(
                    "add_bw_add", attributes,
                    String.format("%s%s", giftTitle.subPromotionDesc, position)
                )
                SensorsDataAPI.sharedInstance().addExposureView(addTv, data)
            } catch (ignore: JSONException) {
                ignore.printStackTrace()
            }
        } else {
            viewHolder.subTitleView.visibility = View.GONE
            viewHolder.addButton.visibility = View.GONE
        }
        // The listener is set even when the button is hidden, and each bind replaces the previous
        // one with a listener for the current holder.
        viewHolder.addButton.setOnClickListener(CheckoutAddClickListener(viewHolder,this))
    }

    override
    fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.item_gift_title, parent, false)
        return GiftTitleViewHolder(view)
    }

    /**
     * Looks up the title, subtitle and Add button once per inflated row, so later binds reuse them
     * without calling findViewById again.
     */
    class GiftTitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView
        val subTitleView: TextView
        val addButton: Button

        init {
            titleView = itemView.findViewById(R.id.tv_title)
            subTitleView = itemView.findViewById(R.id.tv_sub_title)
            addButton = itemView.findViewById(R.id.tv_add)
        }
    }

}
