/*
 * Draws a two-tab header that switches between store orders and coupon orders, and keeps the
 * highlighted tab in position (0 for store, 1 for coupon). The constructor sets the localized
 * labels and starts on the store tab. A tap only reports its index to tabClickListener and does
 * not move the highlight itself. The caller must call setPosition or a select method to change it,
 * so the displayed tab stays under the caller's control.
 */
package com.talrivex.client.intl.order.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.talrivex.client.i.R
import com.talrivex.client.intl.order.databinding.ViewOrderListTabBinding
import com.lorsalin.lib.lki18n.LKI18nKit

class OrderListTabView : ConstraintLayout {

    private lateinit var binding: ViewOrderListTabBinding

    private var position: Int = 0

    private var tabClickListener: ((Int) -> Unit)? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding = ViewOrderListTabBinding.inflate(LayoutInflater.from(context), this, true)
        binding.tabStoreOrderText.text = LKI18nKit.getString("order_list_table_store", "----")
        binding.tabCouponOrderText.text = LKI18nKit.getString("order_list_table_purchase", "----")
        selectStoreTab()
        binding.tabStoreOrder.setOnClickListener {
            tabClickListener?.invoke(0)
        }
        binding.tabCouponOrder.setOnClickListener {
            tabClickListener?.invoke(1)
        }
    }

    /**
     * Only 0 and 1 are handled; any other value leaves both the highlight and position unchanged.
     */
    fun setPosition(position: Int) {
        when (position) {
            0 -> selectStoreTab()
            1 -> selectCouponTab()
        }
    }

    fun getPosition(): Int {
        return position;
    }

    fun setTabOnClickListener(tabClickListener: (Int) -> Unit) {
        this.tabClickListener = tabClickListener
    }

    /**
     * Colors both labels and toggles both underlines so that exactly one tab looks checked. The
     * unchecked underline is INVISIBLE rather than GONE, so it keeps its space and the layout does
     * not shift when switching.
     */
    fun selectStoreTab() {
        binding.tabStoreOrderText.setTextColor(context.resources.getColor(R.color.tab_checked))
        binding.tabStoreOrderLine.visibility = View.VISIBLE
        binding.tabStoreOrderLine.setBackgroundResource(R.drawable.tab_line_check)
        binding.tabCouponOrderText.setTextColor(context.resources.getColor(R.color.tab_un_checked))
        binding.tabCouponOrderLine.visibility = View.INVISIBLE
        position = 0
    }

    fun selectCouponTab() {
        binding.tabCouponOrderText.setTextColor(context.resources.getColor(R.color.tab_checked))
        binding.tabCouponOrderLine.visibility = View.VISIBLE
        binding.tabCouponOrderLine.setBackgroundResource(R.drawable.tab_line_check)
        binding.tabStoreOrderText.setTextColor(context.resources.getColor(R.color.tab_un_checked))
        binding.tabStoreOrderLine.visibility = View.INVISIBLE
        position = 1
    }
}
