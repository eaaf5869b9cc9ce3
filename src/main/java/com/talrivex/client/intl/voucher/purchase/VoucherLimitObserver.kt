package com.talrivex.client.intl.voucher.purchase

import android.widget.Toast
import androidx.core.view.children
import androidx.lifecycle.Observer
import appcontext.AppContextHolder
import com.talrivex.client.i.R
import com.talrivex.client.intl.voucher.databinding.FragmentVoucherPurchaseBinding
import com.talrivex.client.intl.voucher.databinding.ItemVoucherBinding
import com.talrivex.client.intl.voucher.purchase.bean.PurchaseVoucherBean

/** The voucher pack purchase page's case of the merged ObserverDispatcher: a refused amount is told and put back. */
class VoucherLimitObserver(val b: VoucherPurchaseFragment) : Observer<String?> {
    override fun onChanged(data: String?) {
        val application = AppContextHolder.application
            ?: throw RuntimeException("application use illegal, init() first")
        // The message is shown before the rollback below, and a null message is still passed
        // to the toast.
        Toast.makeText(application, data, Toast.LENGTH_SHORT).show()
        (b.viewModel as VoucherPurchaseModel).let { viewModel ->
            viewModel.voucherConfig.value?.let {
                // 找到任意一个 检查项
                val checkedItem = it.voucherItemList?.
                find{it.lastAmount != null };
                if (checkedItem != null) {
                    // Only the first item with a pending lastAmount is restored: its amount
                    // goes back to lastAmount and the pending value is cleared, so a repeat
                    // update finds nothing to undo.
                    checkedItem.amount =  checkedItem.lastAmount!!
                    checkedItem.lastAmount = null
                    (b.binding!! as FragmentVoucherPurchaseBinding).llVoucherPurchase.apply {
                        for ((i, v) in children.withIndex()) {
                            // Each row's tag is expected to hold its PurchaseVoucherBean and
                            // R.id.tag_binding its item binding; a row without them throws
                            // here.
                            val bean = v.tag as PurchaseVoucherBean
                            if (bean == checkedItem) {
                                val lastBinding = v.getTag(R.id.tag_binding) as ItemVoucherBinding
                                // The loop stops at the first matching row, so only that row's
                                // quantity control is reset to the restored amount.
                                lastBinding.vModifier.resetWithCount(checkedItem.amount)
                                break
                            }
                        }
                    }
                }
            }
        }
    }
}
