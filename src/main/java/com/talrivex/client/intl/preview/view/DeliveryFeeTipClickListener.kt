package com.talrivex.client.intl.preview.view

import android.app.Activity
import android.view.View
import com.lorsalin.lib.lki18n.LKI18nKit
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.talrivex.client.intl.preview.bean.PreviewResultBean
import renrotec.RenroTecDialog

/**
 * The delivery fee row's info icon on the order preview: [adapterType] 1 is the product info view's
 * case of the shared app.ui.VipCardClickListener, which hands that case here.
 */
class DeliveryFeeTipClickListener(val adaptedObject: Any,
                                  val extra: Any,
                                  val adapterType: Int): View.OnClickListener {

    override fun onClick(v: View?) {
        when(adapterType) {
            1 -> {
                val view = adaptedObject as OrderPreviewProductInfoView
                val result = extra as PreviewResultBean

                // The fee tip only opens while the info icon is shown.
                if (view.binding.vDeliveryFee.ivIcon.visibility == View.VISIBLE) {
                    // The dialog is created once and reused; view.context must be an Activity or
                    // the cast throws.
                    if (view.deliveryCostTipDialog == null) {
                        val activity = view.context as Activity
                        view.deliveryCostTipDialog = RenroTecDialog(activity)
                    }
                    // No tip is shown when any part of the fee description chain is null.
                    result.previewContentConfig?.bottomArea?.dispatchFeeDesc?.let { eDeliveryFeeDesc ->
                        view.deliveryCostTipDialog?.showTip(eDeliveryFeeDesc, LKI18nKit.getString("order_preview_delivery_fee_title", "----"))
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }
}
