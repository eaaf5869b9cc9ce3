package com.talrivex.client.intl.preview.voucher

import android.text.Html
import androidx.lifecycle.Observer
import app.order.preview.PriceFormatter
import com.lorsalin.lib.lki18n.LKI18nKit
import com.talrivex.client.intl.preview.bean.VoucherMatchResult
import voucher.preview.VoucherMatchAdapter

/**
 * The voucher match page's result: matched products and discount text (kind 0 of the shared
 * voucher.preview.VoucherObserver, which hands that branch here).
 */
class VoucherMatchObserver(
    private val act: VoucherMatchActivity,
    private val adapter: VoucherMatchAdapter,
) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        val result = t as VoucherMatchResult
        val products = result.productList
        // A null product list leaves the shown products as they were, while the discount
        // text is still updated.
        if (products != null) {
            adapter.products = products
            adapter.notifyDataSetChanged()
        }
        // The formatted discount is wrapped in an orange font tag and passed into the
        // translated template, and Html.fromHtml renders the colour.
        act.binding.tvDesc.text = Html.fromHtml(
            LKI18nKit.getInstance().doGetString(
                "order_preview_modified_discount", "----",
                "<font color='#F95731'>${
                    PriceFormatter.formatPriceWithUnit(result.coffeeVouchersDealMoney, null)
                }</font>"
            )
        )
    }
}
