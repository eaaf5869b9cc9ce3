/*
 * Binds coupon orders to RecyclerView rows and runs a once-per-second countdown for orders
 * awaiting payment. Each tick of tickHandler decrements the remaining seconds of pending orders
 * and reports CANCEL when a countdown reaches zero. It then refreshes the countdown text of the
 * rows on screen through updateSurplusTime, which onBindViewHolder also calls when a row is bound.
 * Callers fill items and set the two listeners, and the ticking starts only once a message is sent
 * to tickHandler.
 */
package app.order.store

import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.text.CountDownHelper
import app.text.loadImage
import app.text.loadImageWithPlaceholder
import com.talrivex.client.i.R
import com.talrivex.client.intl.order.bean.ButtonType
import com.talrivex.client.intl.order.databinding.ItemOrderListCouponBinding
import com.talrivex.client.intl.order.databinding.ItemOrderListCouponGoodsBinding
import com.talrivex.client.intl.order.list.coupon.bean.CouponOrderListItemBean
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import java.lang.ref.WeakReference
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Locale
import app.util.DensityUtils
import com.lorsalin.lib.lki18n.LKI18nKit

class CouponOrderListAdapter(val recyclerView: RecyclerView) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var onItemClickListener: ((CouponOrderListItemBean) -> Unit)? = null
    var onButtonClickListener: ((CouponOrderListItemBean, ButtonType) -> Unit)? = null
    val items = ArrayList<CouponOrderListItemBean>()

    /**
     * Runs on the main looper, so it can touch views and items directly, and each tick reposts
     * itself 1000 ms later until its messages are removed.
     */
    val tickHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            val count = recyclerView.childCount
            items.forEach { information ->
                if (information.showStatus == 1) {
                    // Only orders with showStatus 1 count down, and a null remaining time stays
                    // null.
                    information.payRemainSecond = information.payRemainSecond?.minus(1)
                }
                // The check is for exactly 0, so it fires once: starting from 2, the second tick
                // reaches 0 and reports CANCEL, and later ticks go to -1 and below without
                // reporting again.
                if ((information.showStatus == 1) && (information.payRemainSecond == 0)) {
                    onButtonClickListener?.invoke(information,ButtonType.CANCEL)
                }
            }
            // Only attached child views are refreshed, and rows bound later get current text from
            // onBindViewHolder.
            for (index in 0 until count) {
                val child = recyclerView.getChildAt(index)
                val holder = recyclerView.getChildViewHolder(child)
                if (holder is CouponViewHolder) {
                    val position = recyclerView.getChildAdapterPosition(child)
                    // The range check skips children without a valid adapter position, such as
                    // rows being removed, before items is indexed.
                    if (position in 0 until itemCount) {
                        val item = items[position]
                        updateSurplusTime(holder, item)
                    }
                }
            }
            sendEmptyMessageDelayed(1, 1000)
        }
    }

    /**
     * A null remaining time shows the template's second text with "{ss}" replaced by "0", or an
     * empty string without a template; otherwise CountDownHelper renders the text through a weak
     * reference to the view.
     */
    fun updateSurplusTime(holder: CouponViewHolder, item: CouponOrderListItemBean) {
        if (item.showStatus != 1) return
        val textView = holder.binding.orderSurplusTime
        val remainTime = item.payRemainSecond
        val payTimeTemplate = item.payTimeTemplate
        if (remainTime == null) {
            textView.text = payTimeTemplate?.second?.replace("{ss}", "0") ?: ""
        } else {
            CountDownHelper.updateText(remainTime, WeakReference(textView),payTimeTemplate)
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        holder as CouponViewHolder
        val item = items[position]
        // "----" is passed to LKI18nKit as the fallback text for the "order_number" key.
        holder.binding.orderNumberTitle.text = LKI18nKit.getString("order_number", "----")

        holder.binding.orderStatus.text = item.showStatusName

        // The number is masked as fifteen asterisks plus the last three characters, so id 123456
        // shows "***************456".
        holder.binding.orderNo.text =
            "***************" + item.id.toString().takeLast(3)
        // Recycled rows must be hidden or shown explicitly here, or a countdown from an earlier
        // order could stay visible.
        if (item.showStatus != 1) {
            holder.binding.orderSurplusTime.visibility = View.GONE
        } else {
            holder.binding.orderSurplusTime.visibility = View.VISIBLE
            updateSurplusTime(holder, item)
        }
        val type = item.orderType
        holder.binding.couponGoods.let {
            // The goods container is cleared on each bind, so a recycled row never stacks goods
            // views.
            it.removeAllViews()
            val skuBinding = ItemOrderListCouponGoodsBinding.inflate(
                LayoutInflater.from(it.context), it, false
            )
            // Any exception while reading or parsing the first product's color leaves this default
            // color in place.
            var bgColor = 0xFFDEE9FF.toInt()
            try {
                bgColor = Color.parseColor(item.productList?.get(0)?.bgColor)
            } catch (_: Exception) {

            }
            // Order type "2" shows a full image in a transparent square card, with the SKU name
            // tinted in the product color; every other type shows an icon with a placeholder
            // inside a 32 dp rounded card filled with that color.
            if (type == "2") {
                skuBinding.goodsImage.isVisible = true
                skuBinding.goodsIcon.isVisible = false
                skuBinding.goodsIconBg.setCardBackgroundColor(Color.TRANSPARENT)
                skuBinding.goodsIconBg.radius = 0F
                skuBinding.goodsImage.loadImage(item.productList?.get(0)?.breviaryPicUrl)
                skuBinding.goodsIconTitle.isVisible = true
                skuBinding.goodsIconTitle.text = item.productList?.get(0)?.skuName
                skuBinding.goodsIconTitle.setTextColor(bgColor)
            } else {
                skuBinding.goodsImage.isVisible = false
                skuBinding.goodsIcon.isVisible = true
                skuBinding.goodsIconBg.radius = DensityUtils.dp(32F)
                skuBinding.goodsIconBg.setCardBackgroundColor(bgColor)
                skuBinding.goodsIcon.loadImageWithPlaceholder(
                    item.productList?.get(0)?.breviaryPicUrl, R.drawable.coupon_order_list_icon
                )
            }
            skuBinding.goodsName.text = item.productList?.get(0)?.spuName
            it.addView(skuBinding.root)
        }
        // The time is formatted as day/month/year in a 12-hour clock with AM/PM in English, and a
        // null createTime shows the fixed zero placeholder.
        holder.binding.orderTime.text =
            item.createTime?.let {
                val dateFormat = SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.ENGLISH)
                dateFormat.format(it)
            } ?: "00/00/0000 00:00:00"
        holder.binding.orderNum.text = "${item.num} ${item.unit}"
        // The amount is rounded down to two decimals, so 12.349 shows as "12.34" and 5 as "5.00",
        // and a null amount shows "0.00".
        val payableMoney = item.payableMoney?.toDouble()
        holder.binding.orderPrice.text = "${item.currencySymbol} ${
            if (payableMoney != null) {
                DecimalFormat("0.00").apply { roundingMode = RoundingMode.FLOOR }.format(payableMoney)
            } else {
                "0.00"
            }
        }"

        // With no btnInfo, the button view is hidden so no state from an earlier row shows.
        holder.binding.buttonView.isVisible = item.btnInfo != null
        item.btnInfo?.let {
            holder.binding.buttonView.setButtonState(it)
        }
        // The listeners are replaced on every bind so that they capture the item now shown in this
        // recycled row.
        holder.binding.itemView.setOnClickListener { view ->
            onItemClickListener?.invoke(item)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        holder.binding.buttonView.setButtonClickListener {
            onButtonClickListener?.invoke(item,it)
        }

    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Inflating against the parent without attaching gives the root the parent's layout
        // params, and RecyclerView adds the view itself.
        val background = ItemOrderListCouponBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return CouponViewHolder(background)
    }

    class CouponViewHolder(val binding: ItemOrderListCouponBinding) :
        RecyclerView.ViewHolder(binding.root)
}
