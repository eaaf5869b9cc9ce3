/*
 * Receives the voucher picked on the selector page and applies it to the tapped product. It then
 * refreshes the list, rewrites the description with the summed discount and updates the restore
 * link. Any exception inside resolve is swallowed, and reject does nothing.
 */
package com.talrivex.client.intl.preview.voucher

import android.text.Html
import com.talrivex.client.intl.preview.bean.VoucherMatchProduct
import com.lorsalin.lib.lki18n.LKI18nKit
import app.order.preview.PriceFormatter
import app.bridge.callback.RouteCallback
import voucher.preview.VoucherMatchAdapter

class VoucherSelectCallback(
    val activity: VoucherMatchActivity, val product: VoucherMatchProduct,
    val adapter: VoucherMatchAdapter
) : RouteCallback {
    override fun resolve(dataMap: Map<String, Any>) {
        try {
            // If this throws, for instance on a non-numeric discountDegree, the list refresh and
            // the text update below are skipped.
            VoucherMatchActivity.applyVoucher(
                activity,
                dataMap["coffeeVoucherNo"]?.toString(),
                dataMap["coffeeVoucherName"]?.toString(),
                dataMap["discountDegree"]?.toString(), product, adapter.products
            )
            adapter.notifyDataSetChanged()
            // For example, vouchers with discounts of 3.0 and 2.5, plus a product with a blank
            // number, give 5.5.
            var amount = 0.0
            adapter.products?.forEach { product ->
                if (product.coffeeVoucherNo?.isNotBlank() == true) {
                    amount += product.discountDegree ?: 0.0
                }
            }
            activity.binding.tvDesc.text = Html.fromHtml(
                LKI18nKit.getInstance().doGetString(
                    "order_preview_modified_discount",
                    "----", "<font color='#F95731'>${PriceFormatter.formatPrice(amount, null)}</font>"
                )
            )
            activity.updateRestoreVisibility()
        } catch (ex: Exception) {
        }
    }

    override fun reject(errorCode: String, errorMessage: String?) {}
}
