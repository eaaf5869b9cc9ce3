package app.dialog

import com.talrivex.client.intl.preview.PreviewCloseClickListener
import android.view.View
import cart.CartCountLimits
import checkout.state.CheckoutStore
import com.talrivex.client.intl.order.view.OrderListTabView
import com.talrivex.client.intl.pay.strategy.impl.torrovan.paynow.activity.PayNowQrCodeActivity
import com.talrivex.client.intl.pay.strategy.impl.torrovan.paynow.activity.PayNowQrCloseClickListener
import com.talrivex.client.intl.preview.OrderPreviewActivity
import com.talrivex.client.intl.productdetail.view.PackageDetailBottomLayout
import com.lorsalin.lib.lki18n.LKI18nKit
import com.stripe.android.view.PaymentMethodsAdapter
import app.net.Logger
import click.ClickGuard

/** Click listener shared by several screens; [type] selects what is done with [target]. */
class ViewClickListener(
    private val target: Any,
    private val type: Int,
) : View.OnClickListener {
    /**
     * A cast fails with ClassCastException if target does not match the class expected for type;
     * any unknown type goes to the PaymentMethodsAdapter branch.
     */
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val dialog = target as ContentDialog
                dialog.onConfirm?.invoke()
                dialog.dismissDialog()
            }
            1 -> {
                val tabView = target as OrderListTabView
                tabView.selectSecondTab()
                tabView.onTabSelected?.invoke(1)
            }
            2 -> PayNowQrCloseClickListener(target as PayNowQrCodeActivity).onClick(v)
            3 -> PreviewCloseClickListener(target, 3).onClick(v)
            4 -> {
                val layout = target as PackageDetailBottomLayout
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
                    if (!layout.isComboSelectEnough()) {
                        layout.onShowTip?.invoke(
                            LKI18nKit.getInstance().doGetString("detail_combo_select_count_not_enough_tips", "----"),
                        )
                    } else if (layout.checkCartLimit(false)) {
                        if (!layout.checkTotalCount(false)) {
                            layout.onShowTip?.invoke(
                                LKI18nKit.getInstance().doGetString(
                                    "cart_max_totalcount_format_tip",
                                    "----",
                                    CartCountLimits.MAX_TOTAL_COUNT,
                                ),
                            )
                        } else {
                            // Category 0 is the beverage limit and 1 is the food limit; any other
                            // value means no limit was hit, so the item is added.
                            val category = layout.checkCategoryLimit(false)
                            if (category == 0) {
                                val tip = LKI18nKit.getInstance().doGetString(
                                    "cart_beverage_max_totalcount_format_tip",
                                    "----",
                                    if (CheckoutStore.get().isAlternateMode()) CartCountLimits.ALT_MAX_BEVERAGE_COUNT else CartCountLimits.MAX_BEVERAGE_COUNT,
                                )
                                layout.onShowTip?.invoke(tip)
                            } else if (category == 1) {
                                val tip = LKI18nKit.getInstance().doGetString(
                                    "cart_food_max_totalcount_format_tip",
                                    "----",
                                    if (CheckoutStore.get().isAlternateMode()) CartCountLimits.ALT_MAX_FOOD_COUNT else CartCountLimits.MAX_FOOD_COUNT,
                                )
                                layout.onShowTip?.invoke(tip)
                            } else {
                                layout.onAddClick?.invoke(layout.productInfo, layout.currentNum)
                            }
                        }
                    } else {
                        layout.onShowTip?.invoke(
                            LKI18nKit.getInstance().doGetString("cart_max_limit_title", "----"),
                        )
                    }
                }
            }
            else -> PaymentMethodsAdapter.a(target as PaymentMethodsAdapter, v)
        }
    }
}
