/*
 * Shows the list of invalid vouchers: it sets the localized title and empty-state text, attaches
 * InvalidVoucherAdapter to a vertical list, asks the view model for the list and feeds each result
 * to the adapter through InvalidVoucherListObserver. Tapping a voucher's tip opens a dialog with
 * that voucher's readme.
 */
package com.talrivex.client.intl.voucher.invalid

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import voucher.InvalidVoucherAdapter
import com.talrivex.client.intl.common.PlatformI18nActivity
import com.talrivex.client.intl.voucher.VoucherModel
import com.talrivex.client.intl.voucher.databinding.ActivityInvalidVoucherBinding
import com.lorsalin.lib.lki18n.LKI18nKit
import renrotec.RenroTecDialog

class InvalidVoucherActivity : PlatformI18nActivity<ActivityInvalidVoucherBinding, VoucherModel>() {

    override fun initPage(bundle: Bundle?) {
        val title: String = LKI18nKit.getString("voucher_invalid_list_title", "----")
        setTitleText(title)

        val text: String = LKI18nKit.getString("voucher_empty_desc", "----")
        binding.tvEmptyTip.text = text

        val lm = LinearLayoutManager(applicationContext, RecyclerView.VERTICAL, false)
        binding.rvVoucherList.layoutManager = lm

        val adapter = InvalidVoucherAdapter()
        binding.rvVoucherList.adapter = adapter

        // Only vouchers with a non-null readme open the dialog; its title comes from the latest
        // voucher result and is null if no result has arrived yet.
        adapter.onTipClick = { _, voucher ->
            val readme = voucher.readme
            if (readme != null) {
                RenroTecDialog(this).showTip(readme,
                    viewModel.voucherResult.value?.voucherInstructionTitle
                )
            }
        }

        viewModel.fetchInvalidVoucherList()
        viewModel.voucherResult.observe(this, InvalidVoucherListObserver(adapter, this))
    }

    override fun isLightMode(): Boolean {
        return true
    }

}
