/*
 * Hands out voucher item bindings. The oldest cached binding is taken before a new one is
 * inflated, and each root is tagged and added to the parent.
 */
package app.voucher.view

import android.view.LayoutInflater
import android.view.ViewGroup
import com.talrivex.client.i.R
import com.talrivex.client.intl.voucher.databinding.ItemVoucherBinding
import com.talrivex.client.intl.voucher.purchase.VoucherPurchaseFragment
import java.util.LinkedList

object VoucherItemPool {
    val cache = LinkedList<ItemVoucherBinding>()
    fun obtain(fragment: VoucherPurchaseFragment, parent: ViewGroup): ItemVoucherBinding {
        val binding = if (cache.size > 0) {
            cache.removeAt(0)
        } else {
            // This inflates without attaching, because addView below adds the root exactly once.
            ItemVoucherBinding.inflate(LayoutInflater.from(fragment.context), parent, false)
        }
        // The tag lets code that holds only the root view get its binding back.
        binding.root.setTag(R.id.tag_binding, binding)
        parent.addView(binding.root)
        return binding
    }
}
