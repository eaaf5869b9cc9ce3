/*
 * Routes every click from one listener to a screen-specific action chosen by the integer type,
 * casting the held target to the class that code expects. Codes 0 to 3 hand the click to dedicated
 * listener classes. Codes 4 and 5 act directly on a dialog or a fragment. Any other code runs the
 * add-one quantity flow of a package detail bottom layout. Every path that doesn't throw then
 * reports the click to Sensors analytics.
 */
package app.observers

import com.talrivex.client.intl.preview.PreviewDiscountClickListener
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import com.lorsalin.lib.lki18n.LKI18nKit
import com.talrivex.client.i.R
import com.talrivex.client.intl.login.CheckDigitCodeActivity
import com.talrivex.client.intl.pay.strategy.impl.torrovan.paynow.activity.PayNowQrCodeActivity
import com.talrivex.client.intl.pay.strategy.impl.torrovan.paynow.activity.PayNowQrSaveClickListener
import com.talrivex.client.intl.preview.OrderPreviewActivity
import com.talrivex.client.intl.productdetail.view.PackageDetailBottomLayout
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.discount.ui.AnimationEndListener
import app.discount.ui.DiscountAdjustData
import app.dialog.ContentDialog
import app.dialog.ContentDialogCancelListener
import app.steps.SaveImageCallback
import appcontext.AppContextHolder
import keyboard.SoftInputResultReceiver
import cart.CartCountLimits
import app.net.Logger
import checkout.state.CheckoutStore
import payment3.QrImageSaver
import order.detain.popup.OrderDetainDialog
import ixrivan.GuidePageFragment
import java.util.Date
import com.talrivex.client.intl.login.DigitCodeClickListener

/**
 * The target and type must be paired correctly: each cast below is an unchecked `as`, so a
 * mismatched target throws ClassCastException when the view is clicked.
 */
class ClickRouter(
    val target: Any,
    val type: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> DigitCodeClickListener(target as CheckDigitCodeActivity).onClick(v)

            1 -> {
                ContentDialogCancelListener(target as ContentDialog).onClick(v)
            }

            2 -> PayNowQrSaveClickListener(target as PayNowQrCodeActivity).onClick(v)

            // Unlike the other delegating branches, this one passes the target uncast together
            // with the code 3.
            3 -> PreviewDiscountClickListener(target, 3).onClick(v)

            // The dialog is dismissed first, then its listener is told false, then the close event
            // is tracked.
            4 -> with(target as OrderDetainDialog) {
                dismiss()
                dialogEventListener(false)
                trackEvent("realtimetactic_popup_ck_X")
            }

            5 -> with(target as GuidePageFragment) {
                // Nothing happens when no onNext callback is set.
                onNext?.invoke()
            }

            else -> with(target as PackageDetailBottomLayout) {
                Logger.AppLogger.apply {
                    tag("BottomLayout")
                    log("currentNum:$currentNum cartCount:$cartCount editCount:$editCount")
                }
                // The checks run in this order and stop at the first failure, which only shows its
                // message and leaves currentNum unchanged.
                if (!isComboComplete()) {
                    showDialog?.invoke(
                        LKI18nKit.getString("detail_combo_select_count_not_enough_tips", "----")
                    )
                } else if (!checkMaxAmount(true)) {
                    showDialog?.invoke(
                        LKI18nKit.getString("cart_max_limit_title", "----")
                    )
                } else if (!canAddToCart(true)) {
                    showDialog?.invoke(
                        LKI18nKit.getInstance().doGetString(
                            "cart_max_totalcount_format_tip", "----", CartCountLimits.maxTotalCount
                        )
                    )
                } else {
                    // A result of 0 reports the beverage limit and 1 the food limit. Each shows
                    // the confirmed-order cap when CheckoutStore is confirmed and the normal cap
                    // otherwise. Any other result allows the increment.
                    when (checkCountLimit(true)) {
                        0 -> LKI18nKit.getInstance().doGetString(
                            "cart_beverage_max_totalcount_format_tip",
                            "----",
                            if (CheckoutStore.instance.isConfirmed) CartCountLimits.confirmedMaxBeverageCount else CartCountLimits.maxBeverageCount
                        ).also { showDialog?.invoke(it) }

                        1 -> LKI18nKit.getInstance().doGetString(
                            "cart_food_max_totalcount_format_tip",
                            "----",
                            if (CheckoutStore.instance.isConfirmed) CartCountLimits.confirmedMaxFoodCount else CartCountLimits.maxFoodCount
                        ).also { showDialog?.invoke(it) }

                        else -> {
                            currentNum += 1
                            binding.tvNumber.text = currentNum.toString()
                            // For example, going from 1 to 2 switches the minus button to its
                            // enabled icon. The disabled icon is kept only if the count is still
                            // at most 1 after the increment.
                            if (currentNum <= 1) binding.numMinusImage.setImageResource(R.drawable.icon_commodity_reduce_dis)
                            else binding.numMinusImage.setImageResource(R.drawable.icon_commodity_reduce)
                        }
                    }
                }
            }
        }
        // Runs after every branch, including failed checks, but is skipped if a cast above throws.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
