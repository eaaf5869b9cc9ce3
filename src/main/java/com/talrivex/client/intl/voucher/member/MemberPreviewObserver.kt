package com.talrivex.client.intl.voucher.member

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Observer
import app.order.preview.PriceFormatter
import app.text.TextConstants
import app.text.loadImage
import com.lorsalin.lib.lki18n.LKI18nKit
import com.talrivex.client.intl.voucher.databinding.ItemMemberCheckoutBinding
import com.talrivex.client.intl.voucher.databinding.ItemVoucherExtraCostBinding
import com.talrivex.client.intl.voucher.purchase.bean.PurchaseVoucherConfigBean

/**
 * The member checkout page's case of the merged app.cart.CartObserver (5): the previewed
 * membership order's items, extra costs and total, and the rules link it names.
 */
class MemberPreviewObserver(private val activity: MemberCheckoutActivity) : Observer<PurchaseVoucherConfigBean> {
    override fun onChanged(bean: PurchaseVoucherConfigBean) {
        // This is a global write, so it affects every later reader, not just this screen.
        TextConstants.buyCardRuleUrl = bean.buyCardRuleUrl
        if (!bean.checkoutTitle.isNullOrBlank()) {
            activity.setTitleText(bean.checkoutTitle.toString())
        }
        // A null symbol keeps the formatter's previous global currency symbol.
        bean.currencySymbol?.let { PriceFormatter.currencySymbol = it }
        // Cleared first so a repeated emission does not duplicate the item rows.
        activity.binding.llVoucherContainer.removeAllViews()
        bean.voucherItemList?.forEachIndexed { _, item ->
            if (item.amount > 0) {
                // attachToRoot is true, so each row is added to the container as it is
                // inflated.
                val itemBinding = ItemMemberCheckoutBinding.inflate(
                    LayoutInflater.from(activity.applicationContext),
                    activity.binding.llVoucherContainer,
                    true
                )
                itemBinding.goodsIcon.loadImage(item.imgUrl)
                itemBinding.goodsIconTitle.text = item.levelName
                if (item.levelNameColor != null) {
                    // parseColor throws IllegalArgumentException for a malformed colour
                    // string.
                    itemBinding.goodsIconTitle.setTextColor(Color.parseColor(item.levelNameColor))
                }
                // A promote price of exactly 0.0 means "no promotion": sale 12.0, promote
                // 0.0 shows 12.0; promote 9.5 shows 9.5.
                val price = if (item.promotePrice == 0.0) item.salePrice else item.promotePrice
                itemBinding.goodsPrice.text = PriceFormatter.format(price)
                itemBinding.goodsTitle.text = item.goodName
                itemBinding.goodsCont.text = "x${item.amount}"
                if (item.subItemList.isNullOrEmpty()) {
                    itemBinding.goodsSubItem.visibility = View.GONE
                } else {
                    itemBinding.goodsSubItem.visibility = View.VISIBLE
                    // Two sub-items "Milk" and "Sugar" build "Milk x1\nSugar x1\n", which
                    // is trimmed to "Milk x1\nSugar x1".
                    var subItemText = ""
                    item.subItemList?.forEach { subItem ->
                        subItemText = "$subItemText${subItem.subName} x1\n"
                    }
                    // Drop the trailing line break
                    var text = ""
                    if (subItemText.isNotEmpty()) {
                        text = subItemText.substring(0, subItemText.length - 1)
                    }
                    itemBinding.goodsSubItem.text = text
                }
            }
        }
        // Cleared first so a repeated emission does not duplicate the cost rows.
        activity.binding.llOtherCost.removeAllViews()
        bean.otherNeedPayList?.forEach { cost ->
            val costBinding = ItemVoucherExtraCostBinding.inflate(
                LayoutInflater.from(activity.applicationContext),
                activity.binding.llOtherCost,
                false
            )
            activity.binding.llOtherCost.addView(costBinding.root)
            costBinding.tvTitle.text = cost.name
            costBinding.tvDesc.text = PriceFormatter.format(cost.price)
        }
        activity.binding.llOtherCost.visibility =
            if (bean.otherNeedPayList.isNullOrEmpty()) View.GONE else View.VISIBLE
        // Sums all amounts, e.g. 2 and 1 give 3 and the plural key; a single item of
        // amount 1 uses the singular key.
        var total = 0
        bean.voucherItemList?.forEach { total += it.amount }
        val key = if (total > 1) "voucher_check_total_multi" else "voucher_check_total_one"
        val totalText = LKI18nKit.getString(key, "----")
        // The localized template receives the count as a string argument.
        activity.binding.tvStrCostTotal.text = totalText.format(total.toString())
        // The same discounted price fills both the summary and the checkout bar.
        activity.binding.tvCostPriceReal.text = PriceFormatter.format(bean.discountPrice)
        activity.binding.vCheckout.tvTotalPriceReal.text = PriceFormatter.format(bean.discountPrice)
    }
}
