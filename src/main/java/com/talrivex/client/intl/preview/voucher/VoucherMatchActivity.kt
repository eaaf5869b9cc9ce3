/*
 * Shows the order's products in a vertical list where each one can be matched with a voucher.
 * Tapping a product opens the voucher selector page with that product's voucher and every voucher
 * number in use. VoucherSelectCallback then passes the pick to applyVoucher, which moves it
 * between products in the adapter's list. The fetched result goes to VoucherMatchObserver with the
 * same adapter, and the bottom buttons and restore link act through their own listeners.
 */
package com.talrivex.client.intl.preview.voucher

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talrivex.client.intl.common.PlatformI18nActivity
import com.talrivex.client.intl.preview.bean.VoucherMatchProduct
import com.talrivex.client.intl.preview.databinding.ActivityVoucherMatchBinding
import com.lorsalin.lib.lki18n.LKI18nKit
import miniapp.AccountRequest
import app.order.preview.VoucherMatchHolder
import voucher.preview.VoucherMatchAdapter
import kotlin.math.min

class VoucherMatchActivity : PlatformI18nActivity<ActivityVoucherMatchBinding, VoucherMatchModel>() {

    companion object {
        /**
         * Equals the value of View.VISIBLE, so updateRestoreVisibility can pass it straight in as
         * a visibility.
         */
        const val VISIBLE = 0

        // Moves the voucher away from any product that already holds it and assigns it to the given
        // product, capping the discount at the product's deal price. A null voucher number clears it.
        @JvmStatic
        fun applyVoucher(
            activity: VoucherMatchActivity, voucherNo: String?, voucherTitle: String?,
            discountDegree: String?, product: VoucherMatchProduct, products: List<VoucherMatchProduct>?
        ) {
            // Only the number is cleared; the name and discountDegree stay, and the callback's
            // total ignores them because it skips blank numbers.
            if (voucherNo == null) {
                product.coffeeVoucherNo = null
            } else {
                // Clearing the previous holder first keeps each voucher number on at most one
                // product of the list; if the target product already held it, it is simply
                // reassigned.
                products?.find { it.coffeeVoucherNo == voucherNo }?.let { it.coffeeVoucherNo = null }
                product.coffeeVoucherNo = voucherNo
                product.coffeeVoucherName = voucherTitle
                // A non-numeric string throws NumberFormatException here, after the number and
                // name have already been set.
                val discount = discountDegree?.toDouble() ?: 0.0
                // For example, a discount of 15.5 on a deal price of 12.0 gives 12.0, and a null
                // deal price caps the discount at 0.0.
                product.discountDegree = min(discount, product.priceDealPrice ?: 0.0)
            }
        }
    }

    override fun initPage(savedInstanceState: Bundle?) {
        setTitleText(LKI18nKit.getString("order_preview_voucher_match_title", "----"))

        val adapter = VoucherMatchAdapter()
        binding.rvProduct.adapter = adapter
        binding.rvProduct.layoutManager = LinearLayoutManager(this@VoucherMatchActivity, RecyclerView.VERTICAL, false)

        viewModel.result.observe(this@VoucherMatchActivity, VoucherMatchObserver(this, adapter))
        adapter.clickListener = { _, product ->
            val param = Bundle().apply {
                putString("currentVoucherNo", product.coffeeVoucherNo)
                // The tapped product's own voucher is included; null or blank numbers are skipped.
                putStringArrayList("usingVoucherNoList", arrayListOf<String>().apply {
                    adapter.products?.forEach { product ->
                        product.coffeeVoucherNo?.let { if (it.isNotBlank()) add(it) }
                    }
                })
            }
            AccountRequest.openReactPage(
                "voucherselector",
                "LKISelectVoucherPage", param,
                VoucherSelectCallback(this@VoucherMatchActivity, product, adapter),
                this@VoucherMatchActivity
            )
        }
        binding.btnActionClear.text = LKI18nKit.getString("order_preview_without_any_voucher", "----")
        binding.btnActionClear.setOnClickListener(VoucherMatchCloseClickListener(this))
        binding.btnActionConfirm.text = LKI18nKit.getString("common_confirm", "----")
        binding.btnActionConfirm.setOnClickListener(VoucherFillClickListener(adapter, this))

        // Set once from the stored result before fetching; the callback calls it again after each
        // pick.
        updateRestoreVisibility()
        binding.tvActionRestore.text = LKI18nKit.getString("order_preview_restore_default", "----")
        binding.tvActionRestore.setOnClickListener(VoucherRestoreClickListener(this, adapter))
        // Runs only after the observer and all listeners are wired.
        viewModel.fetchData()
    }

    // The restore action is only shown while some product of the stored result carries a voucher.
    fun updateRestoreVisibility() {
        val noVoucher = VoucherMatchHolder.result?.productList?.find {
            !it.coffeeVoucherNo.isNullOrBlank()
        } == null
        binding.tvActionRestore.visibility = if (noVoucher) View.GONE else VISIBLE
    }

    override fun isLightMode(): Boolean {
        return true
    }

}
