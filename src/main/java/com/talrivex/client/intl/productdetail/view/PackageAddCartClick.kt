package com.talrivex.client.intl.productdetail.view

import android.view.View
import cart.CartCountLimits
import checkout.state.CheckoutStore
import click.ClickGuard
import com.lorsalin.lib.lki18n.LKI18nKit
import app.net.Logger

/** The combo page's add (or update) cart button: the combo goes in only when every check passes. */
class PackageAddCartClick(private val layout: PackageDetailBottomLayout) : View.OnClickListener {

    override fun onClick(v: View) {
        val currentTimeMillis = System.currentTimeMillis()
        // Example: a previous click at 10,000 ms and this one at 10,500 gives elapsed 500,
        // which is ignored and leaves lastClickTime unchanged.
        val elapsed = currentTimeMillis - ClickGuard.lastClickTime
        // Clicks within 800 ms of the previous one are ignored
        val isFastClick = if (elapsed in 1L until 800L) {
            true
        } else {
            // Only accepted clicks move the guard forward, so taps kept under 800 ms apart
            // stay ignored until the gap is long enough.
            ClickGuard.lastClickTime = currentTimeMillis
            false
        }
        if (!isFastClick) {
            Logger.tag("BottomLayout")
            Logger.d("currentNum:" + layout.currentNum + " cartCount:" + layout.cartCount + " editCount:" + layout.editCount)
            // Checks run in a fixed order, combo completeness first, then the cart limit,
            // the total count and finally the per-category limit, and only the first
            // failing check shows a tip.
            if (!layout.isComboComplete()) {
                layout.showDialog?.invoke(
                    LKI18nKit.getInstance().doGetString("detail_combo_select_count_not_enough_tips", "----"),
                )
            } else if (layout.checkMaxAmount(false)) {
                if (!layout.canAddToCart(false)) {
                    layout.showDialog?.invoke(
                        LKI18nKit.getInstance().doGetString(
                            "cart_max_totalcount_format_tip",
                            "----",
                            CartCountLimits.MAX_TOTAL_COUNT,
                        ),
                    )
                } else {
                    // Category 0 is the beverage limit and 1 is the food limit; any other
                    // value means no limit was hit, so the item is added.
                    val category = layout.checkCountLimit(false)
                    if (category == 0) {
                        val tip = LKI18nKit.getInstance().doGetString(
                            "cart_beverage_max_totalcount_format_tip",
                            "----",
                            if (CheckoutStore.instance.isConfirmed) CartCountLimits.ALT_MAX_BEVERAGE_COUNT else CartCountLimits.MAX_BEVERAGE_COUNT,
                        )
                        layout.showDialog?.invoke(tip)
                    } else if (category == 1) {
                        val tip = LKI18nKit.getInstance().doGetString(
                            "cart_food_max_totalcount_format_tip",
                            "----",
                            if (CheckoutStore.instance.isConfirmed) CartCountLimits.ALT_MAX_FOOD_COUNT else CartCountLimits.MAX_FOOD_COUNT,
                        )
                        layout.showDialog?.invoke(tip)
                    } else {
                        layout.onAddCartClick?.invoke(layout.editing, layout.currentNum)
                    }
                }
            } else {
                layout.showDialog?.invoke(
                    LKI18nKit.getInstance().doGetString("cart_max_limit_title", "----"),
                )
            }
        }
    }
}
