package com.talrivex.client.intl.preview.voucher

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * The voucher match page's "without any voucher" button: leaves the page (type 5 of the shared
 * app.permission.MultiClickDispatcher, which hands that branch here).
 */
class VoucherMatchCloseClickListener(private val activity: VoucherMatchActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
