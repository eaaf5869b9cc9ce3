/*
 * Holds a row's binding so the adapter can reach its views.
 */
package voucher

import androidx.recyclerview.widget.RecyclerView
import com.talrivex.client.intl.voucher.databinding.ItemVoucherBinding

class VoucherViewHolder(var binding: ItemVoucherBinding) : RecyclerView.ViewHolder(binding.root)
