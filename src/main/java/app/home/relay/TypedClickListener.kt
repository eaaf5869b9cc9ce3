/*
 * Routes one click to a handler chosen by an integer type code, casting the stored object to the
 * class that code expects; pairing a code with the wrong object fails with ClassCastException at
 * the cast. Codes 0–4 and 7–8 delegate to dedicated listener classes. Codes 5 and 6 run local
 * handlers and then report the click to Sensors auto-tracking. Any other code falls through to
 * InformationZoneView. The add-to-cart handler applies a shared click debounce, then a fixed chain
 * of cart-limit checks, each of which can end the click with a message.
 */
package app.home.relay

import com.talrivex.client.intl.preview.PreviewRemarkClickListener
import android.content.Intent
import android.provider.MediaStore
import android.view.View
import app.dialog.PhotoPickerDialog
import app.dialog.ChoosePhotoClickListener
import com.talrivex.client.intl.home.OrderTipsBean
import com.talrivex.client.intl.login.CheckDigitCodeActivity
import com.talrivex.client.intl.login.LoginActivity
import com.talrivex.client.intl.login.objs.event.InfoCompletedEvent
import com.talrivex.client.intl.preview.OrderPreviewActivity
import com.talrivex.client.intl.preview.OrderPreviewModel
import com.talrivex.client.intl.productdetail.view.ProductDetailBottomLayout
import com.talrivex.client.intl.voucher.VoucherActivity
import com.talrivex.client.intl.voucher.VoucherRuleClickListener
import com.talrivex.client.intl.voucher.VoucherModel
import com.talrivex.client.intl.voucher.purchase.VoucherPurchaseFragment
import com.talrivex.client.intl.voucher.purchase.VoucherBuyClickHandler
import com.talrivex.client.intl.voucher.purchase.VoucherPurchaseModel
import com.lorsalin.lib.lki18n.LKI18nKit
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.stripe.android.stripe3ds2.views.InformationZoneView
import checkout.state.CheckoutStore
import renrotec.RenroTecDialog
import cart.CartCountLimits
import org.greenrobot.eventbus.EventBus
import com.alibaba.android.arouter.launcher.ARouter
import click.ClickGuard
import order.detain.popup.OrderDetainDialog
import com.talrivex.client.intl.login.LoginCloseClickListener
import com.talrivex.client.intl.login.BindPhoneSkipClickListener

/**
 * type selects the branch in onClick, and t is the object that branch casts and passes on.
 */
class TypedClickListener constructor(private val t: Any, private val type: Int):
    View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> OrderTipClickListener(t as OrderTipsBean).onClick(v)
            1 -> BindPhoneSkipClickListener(t as CheckDigitCodeActivity).onClick(v)
            2 -> LoginCloseClickListener(t as LoginActivity).onClick(v)
            3 -> ChoosePhotoClickListener(t as PhotoPickerDialog).onClick(v)
            // Unlike the other branches, t is passed uncast, together with the code 4.
            4 -> PreviewRemarkClickListener(t, 4).onClick(v) // OrderPreviewActivity
            5 -> { // OrderDetainDialog
                onUse((t as OrderDetainDialog), v)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            6 -> { // ProductDetailBottomLayout.clickListener
                onClickListener((t as ProductDetailBottomLayout), v)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            7 -> VoucherRuleClickListener(t as VoucherActivity).onClick(v)
            8 -> VoucherBuyClickHandler(t as VoucherPurchaseFragment).onClick(v)
            else -> {
                // Every code outside 0–8 lands here, so t must then be an InformationZoneView.
                InformationZoneView.c((t as InformationZoneView), v)
            }
        }

    }

    /**
     * Dismisses the dialog first, then fires onEvent with true, then logs the redeem tracking
     * event.
     */
    private fun onUse(t: OrderDetainDialog, v: View) {
        t.dismiss()
        t.onEvent.invoke(true)
        t.trackEvent("realtimetactic_popup_ck_redeem")
    }

    // 添加购物车
    private fun onClickListener(t: ProductDetailBottomLayout, v: View) {
        // 800ms 内的重复点击忽略
        val currentTimeMillis = System.currentTimeMillis()
        // ClickGuard.lastClickTime is a single global timestamp, so the debounce is shared with
        // every other user of ClickGuard.
        val interval = currentTimeMillis - ClickGuard.lastClickTime
        // Intervals of 1–799 ms count as repeats and leave the timestamp unchanged, so the window
        // runs from the last accepted click. Example: accepted at 1000, then clicks at 1500 and
        // 1900 give 500 (ignored) and 900 (accepted and stored). A zero interval is not treated as
        // a repeat.
        val isFastRepeatedClick = if (interval in 1L until 800L) {
            true
        } else {
            ClickGuard.lastClickTime = currentTimeMillis
            false
        }
        if (isFastRepeatedClick) {
            return
        }
        // Checks run in a fixed order: usable times, max amount, total count, type limit. The
        // first failure shows its own message and returns, so later limits are not evaluated.
        if (!t.checkUsableTimes(false)) {
            t.showUsableTimesTip()
            return
        }
        if (!t.checkMaxAmount(false)) {
            t.showDialog?.invoke(LKI18nKit.getString("cart_max_limit_title", "----"))
            return
        }
        if (!t.checkTotalCount(false)) {
            t.showDialog?.invoke(LKI18nKit.getInstance().doGetString(
                    "cart_max_totalcount_format_tip",
                    "----",
                    CartCountLimits.maxTotalCount
                )
            )
            return
        }
        // The add-to-cart callback receives t.edit and t.currentNum only when all four checks
        // pass.
        if (t.checkTypeLimit(false)) {
            t.onAddCartClick?.invoke(t.edit, t.currentNum)
        } else {
            var msg = ""
            if (t.mode == 0) {
                // The limit in the message depends on whether CheckoutStore enables shop limits;
                // mode 0 uses the beverage limits and mode 1 the food limits.
                val lkCountLimit = if (CheckoutStore.getInstance().isShopLimitEnabled()) CartCountLimits.shopBeverageMaxCount else CartCountLimits.beverageMaxCount
                msg = LKI18nKit.getInstance().doGetString("cart_beverage_max_totalcount_format_tip", "----", lkCountLimit)
            }
            if (t.mode == 1) {
                val talrivexCountLimit = if (CheckoutStore.getInstance().isShopLimitEnabled()) CartCountLimits.shopFoodMaxCount else CartCountLimits.foodMaxCount
                msg = LKI18nKit.getInstance().doGetString("cart_food_max_totalcount_format_tip", "----", talrivexCountLimit)
            }
            t.showDialog?.invoke(msg)
        }
    }
}
