/*
 * Builds the purchase screen: it fills localized labels, attaches click handlers, and shows the
 * result of two view model requests. The banner is shown and its module config fetched only when
 * the "banner" argument is true. Each observer is attached before the matching fetch, so it is
 * already listening when the result is posted.
 */
package com.talrivex.client.intl.voucher.purchase

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import app.dialog2.BaseBindingFragment
import com.talrivex.client.intl.voucher.databinding.FragmentVoucherPurchaseBinding
import com.lorsalin.lib.lki18n.LKI18nKit

class VoucherPurchaseFragment : BaseBindingFragment<FragmentVoucherPurchaseBinding, VoucherPurchaseModel>() {
    companion object {
        const val INITIAL_VALUE = 0
    }
    override fun initView(savedInstanceState: Bundle?) {
        // Missing arguments give null, and null != true is true, so a fragment without arguments
        // hides the banner.
        if (arguments?.getBoolean("banner", false) != true) {
            binding.rlBanner.root.visibility = View.GONE
        } else {
            binding.rlBanner.root.visibility = View.VISIBLE
            viewModel.moduleConfigInfo.observe(this) {
            }
            viewModel.fetchModuleConfig()
        }

        binding.tvFreeVoucherTitle.text = LKI18nKit.getString("voucher_your_free_tickets", "----")
        binding.vCheckout.btnCheckout.text = LKI18nKit.getString("common_checkout", "----")
        binding.vCheckout.tvStrOrderTotal.text = LKI18nKit.getString("common_total", "----")
        // The tip and checkout handlers are given the fragment so they can reach its binding and
        // view model.
        binding.ivBuyTacticTip.setOnClickListener(VoucherPurchaseTipClickListener(this))
        binding.vCheckout.btnCheckout.isEnabled = true
        binding.vCheckout.btnCheckout.setOnClickListener(VoucherBuyClickHandler(this))

        // Limit warnings and request failures both arrive on this stream, so the same observer
        // handles both.
        viewModel.limitWarnInfo.observe(this, VoucherLimitObserver(this))

        viewModel.voucherConfig.observe(this, VoucherConfigObserver(this))
        // Runs on every initView, and the request reads whatever config was posted before.
        viewModel.fetchPurchaseVoucherConfig()
    }

}
