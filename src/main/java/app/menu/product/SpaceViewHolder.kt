/*
 * Wraps an inflated spacer layout as a RecyclerView row with no bound data.
 */
package app.menu.product

import androidx.recyclerview.widget.RecyclerView
import com.talrivex.client.intl.menu.databinding.ItemSpaceViewBinding

internal class SpaceViewHolder(binding: ItemSpaceViewBinding) :
    RecyclerView.ViewHolder(binding.root)
