/*
 * Routes a click on a discount row. When the page has preview data, non-coupon rows and coupons
 * with select type IN go straight to the page's select listener. Coupons with select type UN go to
 * the listener unless the preview's popover type is 2, which shows a dialog instead. A separate
 * check, run whatever the preview state, opens a React page for rows whose select type is CANT,
 * with the page chosen by discount type.
 */
package app.discount.ui

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.dialog2.PlatformAlertDialogBuilder
import com.talrivex.client.intl.preview.bean.DiscountInfoBean
import com.talrivex.client.intl.preview.view.adjust.AvailableType
import com.talrivex.client.intl.preview.view.adjust.DiscountType
import com.talrivex.client.intl.preview.view.adjust.OrderPreviewAdjustDiscountPage
import com.lorsalin.lib.lki18n.LKI18nKit
import miniapp.AccountRequest

class DiscountClickHandler(private val page: OrderPreviewAdjustDiscountPage) :
    Function2<View, DiscountInfoBean, Unit> {
    override fun invoke(v: View, info: DiscountInfoBean) {
        // Without preview data, no selection is forwarded, though the CANT check below still runs.
        if (page.previewBean != null) {
            if (info.type != DiscountType.COUPON.value) {
                page.onSelectDiscountClickListener?.invoke(v, info)
            } else {
                if (info.couponSelectType == AvailableType.IN.value) {
                    page.onSelectDiscountClickListener?.invoke(v, info)
                }
                if (info.couponSelectType == AvailableType.UN.value) {
                    // A missing popover type counts as 0, so only an explicit 2 blocks the
                    // selection; for example, a null popoverType falls through to the listener.
                    if ((page.previewBean!!.popoverType ?: 0) == 2) {
                        // The cast throws if the page's context is not an AppCompatActivity; its
                        // fragment manager is needed to show the dialog.
                        val activity = page.context as AppCompatActivity
                        val dialog = PlatformAlertDialogBuilder()
                        dialog.setTitle(
                            LKI18nKit.getString(
                                "tip",
                                "----"
                            )
                        )
                        dialog.setMessage(
                            LKI18nKit.getString(
                                "order_preview_coupon_enough_alert_msg",
                                "----"
                            )
                        )
                        // The dialog cannot be closed by tapping outside it, only through its
                        // single button, whose handler does nothing.
                        dialog.dismissOnTouchOutside = false
                        dialog.addButton(
                            LKI18nKit.getString("common_i_know", "----"),
                            0,
                            EmptyClickHandler
                        )
                        dialog.show(
                            activity.supportFragmentManager,
                            "showVoucherConflictDialog"
                        )
                    } else {
                        page.onSelectDiscountClickListener?.invoke(v, info)
                    }
                }
            }
        }
        // This check is independent of the branches above, so a CANT row can also reach the select
        // listener first if it is not a coupon. A CANT row whose type is not voucher, coupon or
        // special coupon opens nothing here.
        if (info.couponSelectType == AvailableType.CANT.value) {
            if (info.type == DiscountType.VOUCHER.value) {
                AccountRequest.openReactPage(
                    "voucherselector",
                    "LKIAllNonApplicableVoucherPage",
                    callback = null,
                    context = page.context
                )
            } else if (info.type == DiscountType.COUPON.value) {
                val b = Bundle()
                // The type argument, 0 here and 1 for the special coupon below, is the only
                // difference between the two coupon launches.
                b.putInt("type", 0)
                AccountRequest.openReactPage(
                    "couponselector",
                    "LKIAllNonApplicableCouponPage",
                    b,
                    null,
                    context = page.context
                )
            } else if (info.type == DiscountType.COUPON_SPECIAL.value) {
                val b = Bundle()
                b.putInt("type", 1)
                AccountRequest.openReactPage(
                    "couponselector",
                    "LKIAllNonApplicableCouponPage",
                    b,
                    null,
                    context = page.context
                )
            }
        }
    }
}
