package com.talrivex.client.intl.voucher.purchase

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Html
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import app.order.preview.PriceFormatter
import app.voucher.view.VoucherAmountChangeListener
import app.voucher.view.VoucherItemPool
import appcontext.AppContextHolder
import com.bumptech.glide.Glide
import com.talrivex.client.i.R
import com.talrivex.client.intl.voucher.databinding.FragmentVoucherPurchaseBinding
import com.talrivex.client.intl.voucher.databinding.ItemVoucherBinding
import com.talrivex.client.intl.voucher.purchase.bean.PurchaseVoucherBean
import com.talrivex.client.intl.voucher.purchase.bean.PurchaseVoucherConfigBean
import com.talrivex.client.platform.PlatformActivity

/** The voucher pack purchase page's case of the merged DispatchObserver: the packs to buy, the free ones they bring, the total. */
class VoucherConfigObserver(val target: VoucherPurchaseFragment) : Observer<PurchaseVoucherConfigBean> {
    override fun onChanged(value: PurchaseVoucherConfigBean) {
        // The screen title is changed only when the fragment is not shown as a banner, and
        // only if the hosting activity is a PlatformActivity.
        if (target.arguments == null ||
            !target.arguments!!.getBoolean("banner", false)
        ) {
            value.topUpTitle?.takeIf {
                it.isNotBlank() && target.activity is PlatformActivity<*, *>
            }?.let { title ->
                (target.activity as PlatformActivity<*, *>)
                    .setTitleText(title)
            }
        }
        (target.binding as FragmentVoucherPurchaseBinding).apply {
            rlBanner.tvBannerTitle.text = value.buyTacticTitle
            tvFreeVoucherTitle.text = value.giftTacticTitle
            var summary = ""
            value.buyTacticInfo?.forEachIndexed { index, item ->
                summary += item
                // The separator goes between items only, so two items give "a<\\br>b" with
                // nothing after the last; the buyTacticInfo list is read again here, so it
                // must not become null during the loop.
                if (index != value.buyTacticInfo?.size!! - 1) {
                    summary += "<\\br>"
                }
            }
            // Placeholders wrap highlighted text: "buy {{2}} get 1" becomes "buy  <font
            // color='#F95731'>2</font>  get 1" before HTML parsing.
            summary = summary.replace(
                oldValue = "{{",
                newValue = " <font color='#F95731'>"
            ).replace(
                oldValue = "}}",
                newValue = "</font> "
            )
            rlBanner.tvBannerDesc.text = Html.fromHtml(summary)
            // This sets a shared formatter symbol, so it must run before the format calls
            // below that print prices.
            value.currencySymbol?.let { PriceFormatter.currencySymbol = it }
            // Return the current item bindings to the pool before the lists are rebuilt.
            llVoucherPurchase.run {
                // Every child must carry an ItemVoucherBinding under R.id.tag_binding, or
                // the cast throws; after pooling, the container is emptied so that obtain
                // can reuse these bindings.
                for (index in 0 until childCount) {
                    val view = getChildAt(index)
                    val binding = view.getTag(
                        R.id.tag_binding
                    ) as ItemVoucherBinding
                    VoucherItemPool.cache.add(binding)
                }
                removeAllViews()
            }
            llVoucherFree.run {
                for (index in 0 until childCount) {
                    val view = getChildAt(index)
                    val binding = view.getTag(
                        R.id.tag_binding
                    ) as ItemVoucherBinding
                    VoucherItemPool.cache.add(binding)
                }
                removeAllViews()
            }
            val purchaseList = arrayListOf<PurchaseVoucherBean>()
            val freeList = arrayListOf<PurchaseVoucherBean>()
            // giftFlag 0 means a purchasable voucher; any other value, including values
            // other than 1, puts the item in the free list.
            value.voucherItemList?.forEach { voucher ->
                if (voucher.giftFlag == 0) {
                    purchaseList.add(voucher)
                } else {
                    freeList.add(voucher)
                }
            }
            if (freeList.isEmpty()) {
                llVoucherFreeParent.visibility = View.GONE
            } else {
                llVoucherFreeParent.visibility = View.VISIBLE
            }
            for (voucher in purchaseList) {
                val binding = VoucherItemPool.obtain(target, llVoucherPurchase)
                // The root tag is overwritten with the voucher bean, which is separate
                // from the binding kept under R.id.tag_binding.
                binding.root.tag = voucher
                // mutate gives this item its own drawable state, so setColor does not
                // recolour every item that shares the resource.
                val background = target.resources.getDrawable(
                    R.drawable.bg_rect_babyblue_solid_12_top_left
                ).mutate() as GradientDrawable
                // A missing or malformed colour string makes parseColor throw, so the
                // default background colour is used instead.
                try {
                    val color = Color.parseColor(voucher.couponLevelBgColor)
                    background.setColor(color)
                } catch (e: Exception) {
                    val color = Color.parseColor("#DEE9FF")
                    background.setColor(color)
                }
                // Image loading uses the application context, and throws if it has not
                // been initialised.
                val application = AppContextHolder.application
                    ?: throw RuntimeException("application use illegal, init() first")
                Glide.with(application)
                    .load(voucher.imgUrl)
                    .placeholder(R.drawable.img_voucher_cup)
                    .into(binding.ivVoucherCup)
                binding.rlVoucherLeftContainer.background = background
                binding.tvVoucherFaceValue.text = PriceFormatter.format(voucher.salePrice)
                binding.tvVoucherName.text = voucher.skuName
                binding.ivVoucherTip.visibility = View.VISIBLE
                binding.tvVoucherExpireTime.visibility = View.GONE
                binding.tvTag.visibility = View.GONE
                binding.tvVoucherCount.visibility = View.GONE
                binding.btUse.visibility = View.GONE
                binding.vModifier.visibility = View.VISIBLE
                binding.vModifier.resetWithCount(voucher.amount)
                binding.vModifier.onCountChangeListener = (
                    VoucherAmountChangeListener(voucher, target)
                )
                binding.ivVoucherTip.setOnClickListener(
                    VoucherReadmeClickListener(target, voucher)
                )
                (binding.flActionContainer.layoutParams as ConstraintLayout.LayoutParams).topToTop = 0
                (binding.flActionContainer.layoutParams as ConstraintLayout.LayoutParams).bottomToBottom = 0
            }
            for (free in freeList) {
                val binding = VoucherItemPool.obtain(target, llVoucherFree)
                binding.root.tag = free
                val background = target.resources.getDrawable(
                    R.drawable.bg_rect_babyblue_solid_12_top_left
                ).mutate() as GradientDrawable
                try {
                    val color = Color.parseColor(free.couponLevelBgColor)
                    background.setColor(color)
                } catch (e: Exception) {
                    val color = Color.parseColor("#E9E0C9")
                    background.setColor(color)
                }
                binding.rlVoucherLeftContainer.background = background
                binding.tvVoucherFaceValue.text = PriceFormatter.format(free.salePrice)
                binding.tvVoucherName.text = free.skuName
                binding.ivVoucherTip.visibility = View.VISIBLE
                binding.tvVoucherExpireTime.visibility = View.GONE
                binding.tvTag.visibility = View.VISIBLE
                binding.tvVoucherCount.visibility = View.VISIBLE
                binding.btUse.visibility = View.GONE
                binding.vModifier.visibility = View.GONE
                // Free vouchers show a fixed count such as "x2" instead of the amount
                // modifier used by purchasable ones.
                binding.tvVoucherCount.text = "x${free.amount}"
                val application = AppContextHolder.application
                    ?: throw RuntimeException("application use illegal, init() first")
                Glide.with(application)
                    .load(free.imgUrl)
                    .placeholder(R.drawable.img_voucher_cup)
                    .into(binding.ivVoucherCup)
                binding.ivVoucherTip.setOnClickListener(
                    VoucherReadmeClickListener(target, free)
                )
                (binding.flActionContainer.layoutParams as ConstraintLayout.LayoutParams).topToTop =
                    R.id.tv_voucher_name
                (binding.flActionContainer.layoutParams as ConstraintLayout.LayoutParams).bottomToBottom =
                    ConstraintLayout.LayoutParams.UNSET
            }
            value.buyTacticDesc?.let { tip ->
                tvBuyFreeInfo.text = Html.fromHtml(
                    tip.replace(
                        oldValue = "{{",
                        newValue = " <font color='#F95731'>"
                    ).replace(
                        oldValue = "}}",
                        newValue = "</font> "
                    )
                )
            }
            vCheckout.tvTotalPriceReal.text =
                PriceFormatter.format(value.discountPrice)
            vCheckout.tvTotalPriceOrigin.visibility = View.GONE
            val hasVoucher = value.voucherItemList?.firstOrNull {
                it.amount > 0
            } != null
            vCheckout.btnCheckout.isEnabled = hasVoucher
        }
    }
}
