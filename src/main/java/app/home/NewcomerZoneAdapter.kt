/*
 * Binds the newcomer-zone card on the home page, which holds up to two coupon slots, a title, a
 * "more" link and a horizontal list of product cells. onBindViewHolder unwraps a UserZoneData. It
 * hides the card when the data is null or both lists are empty, hands the product list to the
 * holder's own inner adapter, and registers exposure tracking for the coupons it shows. Each
 * ZoneHolder creates that inner adapter once in init, and the adapter reads the holder's mutable
 * products field. Because of this, products must be replaced before notifyDataSetChanged is
 * called. Product cells cycle through three backgrounds by position and are clipped to rounded
 * corners.
 */
package app.home

import android.content.res.Resources
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talrivex.client.i.R
import com.talrivex.client.intl.common.sugar.SugarLevelView
import com.talrivex.client.intl.home.objs.HomeUserZoneObj
import com.talrivex.client.intl.home.widgets.HomeCouponView
import com.lorsalin.lib.lki18n.LKI18nKit
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.core.business.exposure.SAExposureData
import image.ImageLoader
import java.math.RoundingMode
import java.text.DecimalFormat
import itemview.BaseViewAdapter
import org.json.JSONArray
import org.json.JSONObject

class NewcomerZoneAdapter: BaseViewAdapter() {


    /**
     * Holds one product cell's views, looked up once when the holder is created, and clips the
     * cell to a rounded rectangle.
     */
    class ProductHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

        class RoundedOutline: ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                try {
                    // Converts 12 dp to pixels with the system display density, and the +0.5 makes
                    // toInt round to the nearest pixel. For example, at density 2.75 this gives 33
                    // + 0.5 = 33.5, which becomes 33.
                    val radius = 12f * Resources.getSystem().displayMetrics.density + 0.5f
                    outline.setRoundRect(0, 0, view.width, view.height, radius.toInt().toFloat())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        var nameView: TextView
        var discountView: TextView
        var priceView: TextView
        var originPriceView: TextView
        var imageView: ImageView
        var discountLabelsView: TextView
        var sugarView: SugarLevelView

        init {
            // The outline provider only shapes the cell's drawing because clipToOutline is set
            // next.
            itemView.outlineProvider = RoundedOutline()
            itemView.clipToOutline = true
            nameView = itemView.findViewById(R.id.tv_newcomer_product_name)
            discountView = itemView.findViewById(R.id.tv_newcomer_discounts)
            priceView = itemView.findViewById(R.id.tv_newcomer_product_price)
            originPriceView = itemView.findViewById(R.id.tv_newcomer_product_origin_price)
            imageView = itemView.findViewById(R.id.iv_home_newcomer_product)
            discountLabelsView = itemView.findViewById(R.id.discount_labels)
            sugarView = itemView.findViewById(R.id.sugar_level)
        }
    }

    class ZoneHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        class OffsetRoundedOutline : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                try {
                    val radius = 12f * Resources.getSystem().displayMetrics.density + 0.5f
                    // The top edge starts 32 pixels above the view, so the top corners' rounding
                    // falls mostly or wholly outside the view, while the bottom corners keep their
                    // full radius.
                    outline.setRoundRect(0, -32, view.width, view.height, radius.toInt().toFloat())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        val productRecycler: RecyclerView
        val couponView1: HomeCouponView
        val couponView2: HomeCouponView
        val titleView: TextView
        val moreView: TextView
        /**
         * Read by the inner adapter for its item count and for binding. onBindViewHolder replaces
         * it on every outer bind.
         */
        var products: List<HomeUserZoneObj.SimpleProduct> = emptyList()
        /**
         * Typed as nullable but always assigned in init, so the outer bind's safe call always
         * reaches it.
         */
        var productAdapter: RecyclerView.Adapter<*>? = null

        init {
            productRecycler = itemView.findViewById(R.id.rv_home_newcomer)
            couponView1 = itemView.findViewById(R.id.iv_home_newcomer_coupon1)
            couponView2 = itemView.findViewById(R.id.iv_home_newcomer_coupon2)
            titleView = itemView.findViewById(R.id.tv_home_newcomer_title)
            moreView = itemView.findViewById(R.id.tv_home_newcomer_more)
            val constraintLayout: ConstraintLayout = itemView.findViewById(R.id.cl_homer_newcomer_box)
            products = emptyList()
            productRecycler.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
            // A horizontal DividerItemDecoration uses the drawable's intrinsic width, so this
            // transparent 8 dp drawable acts as an 8 dp gap between product cells.
            val width = (8f * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
            val height = (8f * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
            val decoration = DividerItemDecoration(itemView.context, LinearLayoutManager.HORIZONTAL)
            val drawable = GradientDrawable()
            drawable.setSize(width, height)
            drawable.setColor(Color.TRANSPARENT)
            decoration.setDrawable(drawable)
            productRecycler.addItemDecoration(decoration)
            // Closes over this holder's products, so rebinding the holder to new data only needs a
            // new list and a notify.
            productAdapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun getItemCount(): Int = products.size


                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                    val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.home_newcomer_product_cell, parent, false)
                    return ProductHolder(view)
                }

                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                    val product = products[position]
                    holder as ProductHolder
                    holder.nameView.text = product.name
                    val productCurrency = product.currency
                    // FLOOR truncates to two decimals instead of rounding: 12.349 shows as "12.34"
                    // and 5 shows as "5.00", while a null price shows "0.00". The currency string
                    // is put directly in front, with no separator.
                    val productPrice = product.discountPrice?.let {
                        val numberFormat = DecimalFormat("0.00")
                        numberFormat.roundingMode = RoundingMode.FLOOR
                        numberFormat.format(it)
                    }?: "0.00"
                    holder.priceView.text = productCurrency + productPrice

                    val productCurrency2 = product.currency
                    val productPrice2 = product.initialPrice?.let {
                        val numberFormat = DecimalFormat("0.00")
                        numberFormat.roundingMode = RoundingMode.FLOOR
                        numberFormat.format(it)
                    }?: "0.00"
                    holder.originPriceView.text = productCurrency2 + productPrice2

                    // When the two prices are equal (both null counts as equal), the original
                    // price is made INVISIBLE so it keeps its space, and the price is shown dark.
                    // Otherwise the struck-through original price appears and the price uses the
                    // accent color.
                    val color = if (product.discountPrice == product.initialPrice) {
                        holder.originPriceView.visibility = View.INVISIBLE
                        "#333333"
                    } else {
                        holder.originPriceView.visibility = View.VISIBLE
                        "#f95731"
                    }
                    holder.priceView.setTextColor(Color.parseColor(color))
                    holder.discountView.text = product.percentStr
                    // image
                    product.defaultPicUrl?.let {
                        ImageLoader.load(holder.imageView, holder.itemView.context, it, radius = 12)
                    }

                    // Both branches set visibility because cells are recycled. Leaving one branch
                    // out would keep the label state from an earlier product.
                    if (!product.discountStr.isNullOrEmpty()) {
                        holder.discountLabelsView.visibility = View.VISIBLE
                        holder.discountLabelsView.text = product.discountStr
                    } else {
                        holder.discountLabelsView.visibility = View.GONE
                    }
                    if(product.sugarTag != null) {
                        holder.sugarView.visibility = View.VISIBLE
                        // Missing parts of the sugar tag fall back to empty strings, so the view
                        // still gets called with values.
                        holder.sugarView.setSugarText(product.sugarTag?.nutritionGradeQuantity ?: "", product.sugarTag?.numericSymbol ?: "")
                        holder.sugarView.setLevel(product.sugarTag?.markImageUrl ?: "")
                    }else{
                        holder.sugarView.visibility = View.GONE
                    }
                    // Setting the flag with OR leaves it unchanged if it is already set, so
                    // repeated binds of a recycled cell do not stack effects.
                    holder.originPriceView.paintFlags = holder.originPriceView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    // bg
                    val positon = position % 3
                    if (positon == 0) {
                        holder.itemView.setBackgroundResource(R.drawable.newcomer_product_bg_yellow)
                    } else if (positon == 1) {
                        holder.itemView.setBackgroundResource(R.drawable.newcomer_product_bg_green)
                    } else if (positon == 2) {
                        holder.itemView.setBackgroundResource(R.drawable.newcomer_product_bg_orange)
                    }

                    // A fresh listener per bind captures this position's product, so a recycled
                    // cell never opens a stale product.
                    holder.itemView.setOnClickListener( NewcomerProductClickListener(product))
                }
            }

            productRecycler.adapter = productAdapter

            // The offset outline rounds the bottom corners of the zone box, and clipping makes
            // that shape visible.
            constraintLayout.outlineProvider = OffsetRoundedOutline()
            constraintLayout.clipToOutline = true
        }

        /**
         * Builds one analytics entry for a coupon. A coupon source of exactly "16" maps to type
         * "1", and any other value, including null, maps to "0". The location is the 1-based slot
         * given by the caller, and status is the member level code.
         */
        fun couponJson(coupon: HomeUserZoneObj.SimpleCoupon, location: Int, status: String): JSONObject {
            val type = if (coupon.couponSource == "16") {
                "1"
            } else {
                "0"
            }
            return JSONObject().apply {
                put("\$screen_name", "homepage")
                put("coupon_source_type", type)
                put("mem_status", status)
                put("element_content", coupon.discountLabel)
                put("location_sort", location)
                put("page_element_id", "homepage_coupon_list")
            }
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.home_newcomer_zone, parent, false)
        return ZoneHolder(view)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, item: Any) {
        viewHolder as ZoneHolder
        val dataObj = item as UserZoneData
        val data = dataObj.data
        // Returns early with the card hidden, so no other view is touched for a null payload.
        if (data == null) {
            viewHolder.itemView.visibility = View.GONE
            return
        }

        val emptyCoupon = data.couponList.isNullOrEmpty()
        val emptyProduct = data.productList.isNullOrEmpty()


        // Visibility is set both ways because a recycled holder may have been hidden by an earlier
        // bind.
        if (emptyCoupon && emptyProduct) {
            viewHolder.itemView.visibility = View.GONE
        } else {
            viewHolder.itemView.visibility = View.VISIBLE
        }

        // The list is replaced before the notify so the inner adapter counts and binds the new
        // products.
        viewHolder.products = data.productList ?: emptyList()
        viewHolder.productAdapter?.notifyDataSetChanged()

        val coupons = data.couponList ?: emptyList()
        // Zero coupons hide both slots. One coupon shows the first slot and leaves the second
        // INVISIBLE so the layout keeps its space. Two or more fill both slots, and any coupons
        // past the second are not shown.
        if (coupons.isEmpty()) {
            viewHolder.couponView1.visibility = View.GONE
            viewHolder.couponView2.visibility = View.GONE
        } else if (coupons.size == 1) {
            viewHolder.couponView1.visibility = View.VISIBLE
            viewHolder.couponView2.visibility = View.INVISIBLE
            viewHolder.couponView1.bindCoupon(coupons[0])

            val view = viewHolder.couponView1
            // A single entry at location 1 is wrapped under "vajra_content" and registered as an
            // exposure of the first coupon view.
            val json = viewHolder.couponJson(coupons[0], 1, status = data.levelCode ?: "")
            val contentArray = JSONArray().apply {
                put(json)
            }
            val obj = JSONObject().apply {
                put("vajra_content", contentArray)
            }
            val exposureData = SAExposureData("page_element_bw", obj, "1")
            SensorsDataAPI.sharedInstance().addExposureView(view, exposureData)
        } else {
            viewHolder.couponView1.visibility = View.VISIBLE
            viewHolder.couponView2.visibility = View.VISIBLE
            viewHolder.couponView1.bindCoupon(coupons[0])
            viewHolder.couponView2.bindCoupon(coupons[1])

            val view = viewHolder.productRecycler
            // Both entries, at locations 1 and 2, go into one exposure record, which is registered
            // on the product list view.
            val json1 = viewHolder.couponJson(coupons[0], 1, data.levelCode ?: "")
            val json2 = viewHolder.couponJson(coupons[1], 2, data.levelCode ?: "")
            val contentArray = JSONArray().apply {
                put(json1)
                put(json2)
            }
            val obj = JSONObject().apply {
                put("vajra_content", contentArray)
            }
            val exposureData = SAExposureData("page_element_bw", obj, "1")
            SensorsDataAPI.sharedInstance().addExposureView(view, exposureData)
        }

        // A null title leaves whatever text the view already has.
        data.title?.let { viewHolder.titleView.text = it }
        // The "more" link is only shown when there are products to see more of.
        viewHolder.moreView.visibility = if (emptyProduct) {
            View.GONE
        } else {
            View.VISIBLE
        }
        val more = LKI18nKit.getString("more","----")
        viewHolder.moreView.text = more
        // The click listener is only attached when a link URL is present.
        data.linkUrl?.let {
            viewHolder.moreView.setOnClickListener(NewcomerMoreClickListener(it))
        }

        // Each coupon slot opens the menu and reports its own coupon and position.
        viewHolder.couponView1.setOnClickListener(NewcomerCouponClickListener(dataObj, 0))
        // The slot indices passed here are zero-based, while the locations in couponJson are 1 and
        // 2.
        viewHolder.couponView2.setOnClickListener(NewcomerCouponClickListener(dataObj, 1))
    }

    /**
     * Mutable wrapper for the zone payload. A null data value hides the whole card.
     */
    data class UserZoneData(var data: HomeUserZoneObj?)
}
