package com.talrivex.client.intl.voucher.result

import android.text.Html
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import app.voucher.result.GiftCardDrinkClickListener
import com.lorsalin.lib.lki18n.LKI18nKit
import com.talrivex.client.i.R

/** The voucher purchase result page's case of the merged DispatchingObserver: paid, or not, and what to do next. */
class VoucherResultObserver(val resultActivity: VoucherResultActivity) : Observer<PurchaseVoucherResultBean> {
    override fun onChanged(voucherResult: PurchaseVoucherResultBean) {
        // Only status 1 counts as success; every other status, including unknown ones,
        // takes the failure layout.
        val isPurchaseSuccess = voucherResult.status == 1
        resultActivity.setTitleText(voucherResult.pageTitle)
        val binding = resultActivity.binding
        binding.tvResultStatus.text = voucherResult.statusTitle
        voucherResult.statusDescription?.let {
            // The markers {{ and }} wrap highlighted text. For example, "Save {{5}} now"
            // becomes "Save  <font color='#F95731'>5</font>  now", with a space added on
            // each side.
            binding.tvResultDesc.text = Html.fromHtml(
                it.replace("{{", " <font color='#F95731'>").replace("}}", "</font> ")
            )
        }
        if (isPurchaseSuccess) {
            binding.ivResultStatus.setImageResource(R.drawable.img_purchase_succeeded)
            binding.gift.text = LKI18nKit.getString("voucher_purchase_gift_friend", "----")
            binding.gift.setOnClickListener(VoucherGiftClickListener(resultActivity))
            binding.enjoyNow.isVisible = voucherResult.enjoyBtnFlag
            binding.enjoyNow.text = voucherResult.enjoyBtnName
            binding.enjoyNow.setOnClickListener(GiftCardDrinkClickListener)
            binding.goWallet.isVisible = voucherResult.walletBtnFlag
            binding.goWallet.setText(voucherResult.walletBtnName)
            binding.goWallet.setOnClickListener(VoucherWalletClickListener(resultActivity))
        } else {
            binding.ivResultStatus.setImageResource(R.drawable.img_purchase_failed)
            binding.gift.isVisible = voucherResult.retryBtnFlag
            binding.gift.text = voucherResult.retryBtnName
            binding.gift.setOnClickListener(VoucherRetryClickListener(resultActivity))
            // On failure both success buttons are hidden explicitly, because the success
            // branch may have made them visible on an earlier emission.
            binding.enjoyNow.isVisible = false
            binding.goWallet.isVisible = false
        }
        // The content block is revealed only after every field is filled, so a partly
        // bound layout is never visible.
        binding.llContent.isVisible = true
    }
}
