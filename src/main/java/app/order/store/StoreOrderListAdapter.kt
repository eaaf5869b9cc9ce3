/*
 * Binds store order rows into a RecyclerView and keeps the remaining pay time of pending-payment
 * rows counting down. onBindViewHolder fills each row from the matching entry in items, including
 * up to three product views, the price, the creation time and the action buttons, and routes
 * button taps to onButtonClick. countdownHandler runs on the main looper: each message decrements
 * payRemainSecond on every pending item, reports CANCEL for items that just reached zero, redraws
 * the attached rows through updatePayCountdown, then posts itself again one second later. Nothing
 * here sends the first message, so the loop starts only when a caller sends one, and it keeps
 * re-posting until its messages are removed.
 */
package app.order.store

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.talrivex.client.i.R
import com.talrivex.client.intl.order.bean.ButtonType
import com.talrivex.client.intl.order.databinding.ItemOrderListStoreBinding
import com.talrivex.client.intl.order.databinding.ItemOrderListStoreGoodsBinding
import com.talrivex.client.intl.order.list.store.bean.StoreOrderListItemBean

import app.text.CountDownHelper
import app.text.loadImageWithPlaceholder

import java.lang.ref.WeakReference
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * recyclerView is kept so the countdown can walk the currently attached child views without a full
 * rebind.
 */
class StoreOrderListAdapter(
    private val recyclerView: RecyclerView
) : RecyclerView.Adapter<StoreOrderListAdapter.OrderViewHolder>() {

    /**
     * The countdown handler changes payRemainSecond on these objects in place, so rows read the
     * updated values on their next bind.
     */
    val items = ArrayList<StoreOrderListItemBean>()

    var onDetailClick: ((StoreOrderListItemBean) -> Unit)? = null
    var onButtonClick: ((StoreOrderListItemBean, ButtonType) -> Unit)? = null

    class OrderViewHolder(val binding: ItemOrderListStoreBinding) :
        RecyclerView.ViewHolder(binding.root)

    // Counts down the remaining pay time once a second and refreshes the visible rows
    val countdownHandler = object : Handler(Looper.getMainLooper()) {
        /**
         * msg.what is ignored. Despite its name, visibleItems is the whole list, so off-screen
         * pending items also lose one second per tick. For example, a value of 1 becomes 0 and
         * fires CANCEL once, while 0 becomes -1 and fires nothing.
         */
        override fun handleMessage(msg: Message) {
            val visibleChildCount = recyclerView.childCount
            val visibleItems = items
            for (item in visibleItems) {
                if (item.showStatus == 1) { // "待付款" status
                    val previousRemain = item.payRemainSecond
                    item.payRemainSecond = previousRemain?.minus(1)
                    // Items with no remaining time are skipped. The cancel callback fires once, on
                    // the tick where the remaining time drops from above zero to zero.
                    if (previousRemain != null && previousRemain > 0 && item.payRemainSecond!! <= 0) {
                        onButtonClick?.invoke(item, ButtonType.CANCEL)
                    }
                }
            }

            // Only attached children are redrawn. The position check skips children whose adapter
            // position is NO_POSITION (-1), such as views being removed.
            for (i in 0 until visibleChildCount) {
                val childView = recyclerView.getChildAt(i)
                val viewHolder = recyclerView.getChildViewHolder(childView)
                if (viewHolder is OrderViewHolder) {
                    val position = recyclerView.getChildAdapterPosition(childView)
                    if (position >= 0 && position < itemCount) {
                        updatePayCountdown(viewHolder, items[position])
                    }
                }
            }

            // Posting what=1 keeps the one-second loop running. To stop it, the handler's pending
            // messages must be removed.
            sendEmptyMessageDelayed(1, 1000)
        }
    }

    /**
     * Non-pending rows are left untouched. With no remaining time, the second part of the template
     * is shown with {ss} set to "0". Otherwise the text is handed to CountDownHelper through a
     * weak reference to the view.
     */
    private fun updatePayCountdown(holder: OrderViewHolder, item: StoreOrderListItemBean) {
        if (item.showStatus != 1) return // 待付款

        val view = holder.binding.orderSurplusTime
        if (item.payRemainSecond == null) {
            view.text = item.payTimeTemplate?.second?.replace("{ss}", "0") ?: ""
        } else {
            CountDownHelper.updateText(item.payRemainSecond!!, WeakReference(view), item.payTimeTemplate)
        }
    }

    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
        val item = items[position]

        holder.binding.orderType.text = item.orderTypeDesc?.uppercase()
        holder.binding.orderStatus.text = item.showStatusName
        // Order type 1 shows the shop with its number, as in "Name (12)". Every other type shows
        // the delivery address.
        holder.binding.orderAddress.text = when (item.orderType) {
            1 -> item.shopName + " (" + item.shopNumber + ")"
            else -> item.address
        }

        if (item.showStatus == 1) { // 待付款
            holder.binding.orderSurplusTime.visibility = View.VISIBLE
            updatePayCountdown(holder, item)
        } else {
            holder.binding.orderSurplusTime.visibility = View.GONE
        }

        item.productList?.let { productGoodsList ->
            holder.binding.goodsList.run {
                // Holders are recycled, so old product views must be cleared or the previous
                // order's products would stay in the row.
                removeAllViews()
                productGoodsList.forEachIndexed { index, orderGoodsList ->
                    // Show at most three products
                    if (index == 3) return@run
                    // A divider goes before every product except the first, so three products give
                    // five child views.
                    if (index != 0) {
                        addView(
                            TextView(context).apply {
                                setBackgroundResource(R.drawable.line)
                            }
                        )
                    }
                    val goodsView = ItemOrderListStoreGoodsBinding.inflate(LayoutInflater.from(context), this, false)
                    goodsView.goodsName.text = orderGoodsList.spuName
                    goodsView.goodsNum.text = "X ${orderGoodsList.num}"
                    if (orderGoodsList.type == 1) {
                        // 展示图标，并把规格放到商品规格
                        goodsView.goodsStandards.text = orderGoodsList.skuName ?: ""
                        goodsView.goodsIcon.visibility = View.VISIBLE
                        goodsView.goodsIcon.setIconImage(orderGoodsList.breviaryPicUrl)
                    } else {
                        // 展示头像
                        goodsView.goodsIcon2.visibility = View.VISIBLE
                        goodsView.goodsIcon2.loadImageWithPlaceholder(orderGoodsList.breviaryPicUrl, 0)
                    }
                    val sugarTag = orderGoodsList.sugarTag
                    if (sugarTag != null) {
                        goodsView.goodsIcon.showSugarLevel(
                            sugarTag.markImageUrl ?: "",
                            sugarTag.nutritionGradeQuantity ?: "",
                            sugarTag.numericSymbol ?: "",
                        )
                    } else {
                        goodsView.goodsIcon.hideSugarLevel()
                    }
                    addView(goodsView.root)
                }
            }
        }

        holder.binding.orderGoodsSize.text = "${item.num} ${item.unit}"
        holder.binding.orderTime.text = item.createTime?.let {
            // The date is shown in 12-hour form with an English AM/PM marker, as in "05/03/2024
            // 02:07 PM".
            SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.ENGLISH).format(it)
        }
        val payableMoney = item.payableMoney?.toDouble()
        holder.binding.orderPrice.text = item.currencySymbol + " " + (
            if (payableMoney != null) {
                // FLOOR truncates instead of rounding, so 12.349 shows as "12.34". A null amount
                // shows "0.00".
                DecimalFormat("0.00").apply { roundingMode = RoundingMode.FLOOR }.format(payableMoney)
            } else {
                "0.00"
            })

        // update state; with no btnInfo the button view is hidden so no earlier row's buttons show
        holder.binding.orderButton.visibility = if (item.btnInfo != null) View.VISIBLE else View.GONE
        item.btnInfo?.let {
            holder.binding.orderButton.setButtonState(it)
        }

        // The listener is set again on each bind so that a recycled row reports its current item,
        // not the one it held before.
        holder.binding.orderButton.setButtonClickListener {
            onButtonClick?.invoke(item, it)
        }

        // A new listener is created on each bind for the same reason, carrying this adapter and
        // the current item.
        holder.binding.orderListItem.setOnClickListener(OrderDetailClickListener(this, item))
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
        return OrderViewHolder(
            ItemOrderListStoreBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

}
