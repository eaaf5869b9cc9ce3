/*
 * Routes one observer to one of five reactions picked by the integer kind, casting the untyped
 * target and emitted value to the types that reaction expects. Kinds 0, 2 and 3 build a fresh
 * handler from target on every emission and pass it the value, while kind 1 and the default branch
 * act on the target directly. The class keeps no state beyond its two fields. Any kind outside 0
 * to 3 falls to the payment sheet branch, and a mismatched target or value throws
 * ClassCastException.
 */
package app.observers2

import com.talrivex.client.intl.preview.PreviewErrorObserver
import androidx.lifecycle.Observer
import app.dialog2.PlatformAlertDialogBuilder
import app.order.preview.ApiResult
import app.order.preview.IgnoreItemClick
import app.order.preview.PickupModeDialogCallback
import app.order.preview.PreviewRecreateCallback
import app.order.preview.PreviewReloadCallback
import app.order.preview.showChangeDeptDialog
import app.order.preview.showCommonAlertDialog
import app.productdetail.listeners.UpgradePopupDialog
import productdetail.UpgradePopConfirmAction
import productdetail.UpgradePopDismissAction
import app.risk.RiskReviewHandler
import com.talrivex.client.intl.common.objs.AccountObj
import com.talrivex.client.intl.menu.shopbean.ShopFailure
import com.talrivex.client.intl.order.list.coupon.OrderListCouponViewModel
import com.talrivex.client.intl.preview.OrderPreviewActivity
import com.talrivex.client.intl.productdetail.ProductDetailActivity
import com.talrivex.client.intl.productdetail.UpgradePopObserver
import com.talrivex.client.intl.productdetail.bean.UpgradePopBean
import com.lorsalin.lib.lki18n.LKI18nKit
import com.stripe.android.paymentsheet.PaymentSheetActivity
import com.stripe.android.paymentsheet.model.PaymentSheetViewState
import order.coupon.OrderListCouponFragment
import order.preview.PickupTipDialog

/**
 * Shared observer for failure and action results; [kind] selects the reaction applied to [target].
 */
class ActionObserver(
    val target: Any,
    val kind: Int,
) : Observer<Any?> {

    /**
     * Casts run on every emission, so the kind given at construction must match both the owner
     * type and the type the observed source emits.
     */
    override fun onChanged(value: Any?) {
        // The value is cast to a non-null ShopFailure, so a null emission throws here, while kinds
        // 1 and 3 accept null.
        when (kind) { 0 -> ShopFailureObserver(target as MenuTabFragment).onChanged(value as ShopFailure)
            1 -> {
                (target as OrderListCouponFragment).accountChange(value as AccountObj?)
            }
            // Target and value go through uncast, and 2 is passed on as that observer's own kind.
            2 -> PreviewErrorObserver(target, 2).onChanged(value)
            3 -> UpgradePopObserver(target as ProductDetailActivity).onChanged(value as UpgradePopBean?)
            else -> PaymentSheetActivity.B(
                target as Function1<PaymentSheetViewState?, Unit?>,
                value as PaymentSheetViewState?
            )
        }
    }
}
