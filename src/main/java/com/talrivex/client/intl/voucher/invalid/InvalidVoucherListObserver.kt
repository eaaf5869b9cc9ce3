package com.talrivex.client.intl.voucher.invalid

import android.view.View
import androidx.lifecycle.Observer
import com.talrivex.client.intl.voucher.bean.UserVoucherResult
import voucher.InvalidVoucherAdapter

/** The expired vouchers page's case of the merged VoucherObserver: the list, and the empty view hidden once there are any. */
class InvalidVoucherListObserver(val adapter: InvalidVoucherAdapter, val act: InvalidVoucherActivity) : Observer<UserVoucherResult> {
    override fun onChanged(result: UserVoucherResult) {
        // The list is replaced even when it is null or empty.
        adapter.voucherList = result.voucherList
        adapter.notifyDataSetChanged()
        // The empty view is only ever hidden here; an empty result leaves it in whatever
        // state it was already in.
        if (!result.voucherList.isNullOrEmpty()) {
            act.binding.llEmpty.visibility = View.GONE
        }
    }
}
