/*
 * Holds a voucher match row's binding so the adapter can reach its views when binding.
 */
package voucher.preview

import androidx.recyclerview.widget.RecyclerView
import com.talrivex.client.intl.preview.databinding.ItemVoucherMatchBinding

class VoucherMatchViewHolder(val binding: ItemVoucherMatchBinding) :
    RecyclerView.ViewHolder(binding.root)
