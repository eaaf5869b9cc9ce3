package com.talrivex.client.intl.preview.voucher

import android.app.Activity
import android.content.Intent
import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.talrivex.client.intl.preview.bean.ProductFillData
import voucher.preview.VoucherMatchAdapter

/**
 * The voucher match page's confirm button: hands the products' vouchers back to the preview
 * (ACTION_VOUCHER_FILL of the shared app.menu.product.ActionClickListener, which hands that branch here).
 */
class VoucherFillClickListener(
    private val adapter: VoucherMatchAdapter,
    private val activity: VoucherMatchActivity,
) : View.OnClickListener {

    override fun onClick(view: View) {
        val resultData = ArrayList<ProductFillData>()
        // Only entries with a non-blank voucher code are returned; if products is null the
        // result is an empty list, still sent with RESULT_OK.
        adapter.products?.forEach { item ->
            // 检查券码是否有效（非null且非空白）
            if (!item.coffeeVoucherNo.isNullOrBlank()) {
                resultData.add(ProductFillData().apply {
                    coffeeVoucherNo = item.coffeeVoucherNo
                    index = item.index
                })
            }
        }

        val data = resultData
        // 回传话卷码数据
        val resultIntent = Intent().apply {
            putExtra("data", data)
        }
        activity.setResult(Activity.RESULT_OK, resultIntent)
        activity.finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
