package app.observers2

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

    override fun onChanged(value: Any?) {
        when (kind) { 0 -> {
            val menuTabFragment = target as MenuTabFragment
            val menuDialogError = value as ShopFailure
            menuTabFragment.updateSelectStoreView()
            menuTabFragment.productMenuFragment?.hideMenu(true)
            // The cart is hidden only when a cart fragment exists; the menu is hidden on every
            // failure.
            menuTabFragment.cartFragment?.also { menuTabFragment.cartProvider.hide(it) }
            // Only the listed business codes open the store dialog. Other codes still refresh the
            // store view and hide the menu and cart.
            when (menuDialogError.busiCode) {
                "200201",
                "200202",
                "200203",
                "200204",
                "200205",
                "200502",
                "200503",
                "203" -> {
                    menuTabFragment.showStoreDialog(menuDialogError.msg)
                }
            }
        }
            1 -> {
                (target as OrderListCouponFragment).accountChange(value as AccountObj?)
            }
            2 -> {
                val previewActivity = target as OrderPreviewActivity
                val previewError = value as ApiResult
                // Codes that are not listed fall to the generic alert with false, while 100, 103
                // and 800 pass true.
                when (previewError.bizCode) {
                    "100", "103", "800" ->
                        previewActivity.showCommonAlertDialog(previewError, true)
                    "101" ->
                        PlatformAlertDialogBuilder().apply {
                            setTitle(LKI18nKit.getString("tip", "----"))
                            setMessage(previewError.msg)
                            // The tip dialog cannot be closed by tapping outside it, so the user
                            // must press its single button.
                            isDismissOnTouchOutside = false
                            addButton(
                                LKI18nKit.getString("common_i_know", "----"),
                                0,
                                IgnoreItemClick(previewActivity, previewError),
                            )
                            show(
                                previewActivity.supportFragmentManager,
                                "showTipMoneyConflictDialog"
                            )
                        }
                    "102" ->
                        previewActivity.showChangeDeptDialog(
                            previewError,
                            1,
                            LKI18nKit.getString("order_preview_dialog_change_delivery", "----")
                        )
                    "104" ->
                        previewActivity.showChangeDeptDialog(
                            previewError,
                            1,
                            LKI18nKit.getString("order_preview_select_other_address", "----")
                        )
                    "105" ->
                        previewActivity.showChangeDeptDialog(
                            previewError,
                            1,
                            LKI18nKit.getString("order_preview_select_other_store", "----")
                        )
                    "RISK_REVIEW" ->
                        RiskReviewHandler.handle(
                            previewActivity,
                            4,
                            PreviewRecreateCallback(previewActivity),
                        )
                    "900" -> {
                        val tip = previewError.msg
                        // The distance is null when no preview result has been loaded yet, and the
                        // tip dialog receives it as is.
                        val distance = previewActivity.viewModel.previewResult.value?.distanceDesc
                        val pickupMode = previewActivity.viewModel.pickUpMode
                        PickupTipDialog(previewActivity).apply {
                            tipText = tip
                            this.distance = distance
                            addressType = pickupMode
                            onConfirmListener = PreviewReloadCallback(previewActivity)
                            onChangeListener = PickupModeDialogCallback(previewActivity)
                        }.show()
                    }
                    else -> previewActivity.showCommonAlertDialog(previewError, false)
                }
            }
            3 -> {
                val detailActivity = target as ProductDetailActivity
                val upgradeError = value as UpgradePopBean?
                if (!upgradeError?.upgradeQualitySpuCode.isNullOrEmpty()) {
                    val dialog = UpgradePopupDialog()
                    // The current product's spuCode is written into the bean before it is handed
                    // to the dialog and its callbacks.
                    upgradeError?.spuCode = detailActivity.spuCode
                    upgradeError!!.also {
                        dialog.upgradeData = it
                        dialog.confirmCallback = UpgradePopDismissAction(detailActivity, dialog)
                        dialog.cancelCallback = UpgradePopConfirmAction(detailActivity, it, dialog)
                        dialog.show(detailActivity.supportFragmentManager, "UpgradePopDialog")
                    }
                }
            }
            else -> PaymentSheetActivity.B(
                target as Function1<PaymentSheetViewState?, Unit?>,
                value as PaymentSheetViewState?
            )
        }
    }
}
