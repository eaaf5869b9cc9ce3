package com.talrivex.client.intl.preview.voucher

import android.text.Html
import android.view.View
import app.order.preview.PriceFormatter
import app.order.preview.VoucherMatchHolder
import com.lorsalin.lib.lki18n.LKI18nKit
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import voucher.preview.VoucherMatchAdapter

/**
 * The voucher match page's "restore default": the preview's own best match again
 * (ACTION_VOUCHER_MATCH of the shared app.menu.product.VoucherActionClickListener, which hands that
 * branch here).
 */
class VoucherRestoreClickListener(
    private val activity: VoucherMatchActivity,
    private val adapter: VoucherMatchAdapter,
) : View.OnClickListener {

    override fun onClick(view: View) {
        //应用最优惠的代金券
        val productList = VoucherMatchHolder.result?.productList
        if (productList != null) {
            adapter.products = productList
            adapter.notifyDataSetChanged()
        }
        // 更新描述文本
        val binding = activity.binding
        // The amount is wrapped in a font tag so Html.fromHtml shows it in the highlight
        // colour.
        val text = LKI18nKit.getInstance().doGetString("order_preview_best_discount_auto", "----",
            "<font color='#F95731'>" + PriceFormatter.formatPriceWithUnit(VoucherMatchHolder.result?.coffeeVouchersDealMoney, null) + "</font>!")
        binding.tvDesc.text =  Html.fromHtml(text)
        // 隐藏按钮
        view.visibility = View.GONE
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
