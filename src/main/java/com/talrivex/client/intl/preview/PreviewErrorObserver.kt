package com.talrivex.client.intl.preview

import androidx.lifecycle.Observer
import app.dialog2.PlatformAlertDialogBuilder
import app.order.preview.ApiResult
import app.order.preview.IgnoreItemClick
import app.order.preview.PickupModeDialogCallback
import app.order.preview.PreviewRecreateCallback
import app.order.preview.PreviewReloadCallback
import app.order.preview.showChangeDeptDialog
import app.order.preview.showCommonAlertDialog
import captcha.CaptchaHelper
import com.lorsalin.lib.lki18n.LKI18nKit
import order.preview.PickupTipDialog

/**
 * The order preview's error observer: [kind] 2 is the preview page's case of the shared
 * app.observers2.ActionObserver, which hands that case here.
 */
class PreviewErrorObserver(
    val target: Any,
    val kind: Int,
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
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
                            dismissOnTouchOutside = false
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
                        CaptchaHelper.showCaptcha(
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
        }
    }
}
