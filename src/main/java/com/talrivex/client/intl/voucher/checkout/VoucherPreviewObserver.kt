package com.talrivex.client.intl.voucher.checkout

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Observer
import app.order.preview.PriceFormatter
import appcontext.AppContextHolder
import com.bumptech.glide.Glide
import com.lorsalin.lib.lki18n.LKI18nKit
import com.talrivex.client.i.R
import com.talrivex.client.intl.voucher.databinding.ItemVoucherCheckoutBinding
import com.talrivex.client.intl.voucher.databinding.ItemVoucherExtraCostBinding
import com.talrivex.client.intl.voucher.purchase.bean.PurchaseVoucherConfigBean

/** The voucher checkout page's case of the merged ObserverDispatcher: the previewed order's packs, extra costs and total. */
class VoucherPreviewObserver(val purchaseActivity: VoucherCheckoutActivity) : Observer<PurchaseVoucherConfigBean> {
    override fun onChanged(bean: PurchaseVoucherConfigBean) {
        // A blank or missing title leaves the current title in place.
        bean.checkoutTitle?.takeIf { it.isNotBlank() }?.apply {
            purchaseActivity.setTitleText(this)
        }
        // The currency symbol is set globally on PriceFormatter before any price below is
        // formatted, so the order matters.
        bean.currencySymbol?.let { PriceFormatter.currencySymbol = it }
        // Items with amount 0 or less get no row; the voucher container is cleared first,
        // so a second emission does not append rows.
        purchaseActivity.binding.llVoucherContainer.removeAllViews()
        bean.voucherItemList?.forEach {
            if (it.amount > 0) {
                val itemVoucherCheckoutBinding = ItemVoucherCheckoutBinding.inflate(LayoutInflater.from(purchaseActivity.applicationContext), purchaseActivity.binding.llVoucherContainer, true)
                // Fallback card colour used when couponLevelBgColor is null or not
                // parseable by Color.parseColor.
                var cardBgColor:Int = -2168321
                try {
                    cardBgColor = Color.parseColor(it.couponLevelBgColor)
                }catch (e:Exception){}
                itemVoucherCheckoutBinding.cvLeft.setCardBackgroundColor(cardBgColor)
                // Throws if the application holder was never initialised.
                val application = AppContextHolder.application
                    ?: throw RuntimeException("application use illegal, init() first")
                Glide.with(application)
                    .load(it.imgUrl)
                    .placeholder(R.drawable.img_voucher_cup)
                    .into(itemVoucherCheckoutBinding.ivVoucherCup)
                itemVoucherCheckoutBinding.tvVoucherPrice.text = PriceFormatter.format(it.salePrice)
                itemVoucherCheckoutBinding.tvVoucherName.text = it.skuName
                itemVoucherCheckoutBinding.tvVoucherCount.text = "x${it.amount}"
                itemVoucherCheckoutBinding.tvVoucherCost.text = PriceFormatter.format(it.salePrice)
                // Gift items show the tag instead of the cost.
                if (it.giftFlag == 1) {
                    itemVoucherCheckoutBinding.tvTag.visibility = View.VISIBLE
                    itemVoucherCheckoutBinding.tvVoucherCost.visibility = View.GONE
                } else {
                    itemVoucherCheckoutBinding.tvTag.visibility = View.GONE
                    itemVoucherCheckoutBinding.tvVoucherCost.visibility = View.VISIBLE
                }
            }
        }

        // Like the voucher list, the extra-cost list is rebuilt from empty on every
        // emission.
        purchaseActivity.binding.llOtherCost.removeAllViews()
        bean.otherNeedPayList?.forEach {
            val childView = ItemVoucherExtraCostBinding.inflate(LayoutInflater.from(purchaseActivity.applicationContext), purchaseActivity.binding.llOtherCost, false)
            purchaseActivity.binding.llOtherCost.addView(childView.root)
            childView.tvTitle.text = it.name
            childView.tvDesc.text = PriceFormatter.format(it.price)
        }
        purchaseActivity.binding.llOtherCost.visibility = if (bean.otherNeedPayList.isNullOrEmpty()) View.GONE else View.VISIBLE
        // Counts units, not rows: items with amounts 2 and 1 give 3, so the plural string
        // is chosen.
        val voucherCount = bean.voucherItemList?.sumOf { it.amount } ?: 0
        // The chosen string is expected to contain a format slot for the count; "----" is
        // the fallback when the key is missing.
        val charTotalRaw = if (voucherCount > 1) "voucher_check_total_multi" else "voucher_check_total_one"

        purchaseActivity.binding.tvStrCostTotal.setText(
            String.format(LKI18nKit.getString(
                charTotalRaw,
                "----"
            ), voucherCount.toString()));


        // The same discounted price fills both the summary and the checkout bar.
        purchaseActivity.binding.tvCostPriceReal.setText(PriceFormatter.format(bean.discountPrice))
        purchaseActivity.binding.vCheckout.tvTotalPriceReal.setText(PriceFormatter.format(bean.discountPrice))
    }
}
