/*
 * Shows a product category header: the category name, plus a horizontal strip of second-level tabs
 * whose selected tab is highlighted. bindHeader stores the header bean, drops entries with
 * twoKindId "-1" from it, and shows the strip only when more than one entry is left. It also picks
 * the background and hands the tab-click callback to the nested TabAdapter. setChecked later reads
 * the stored bean and the adapter's selectedIndex to move the highlight, so it does nothing until
 * bindHeader has run.
 */
package com.talrivex.client.intl.menu.product.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.talrivex.client.i.R
import com.talrivex.client.intl.menu.databinding.ItemMenuProductHeaderBinding
import com.talrivex.client.intl.menu.databinding.ItemMenuProductTowKindTabBinding
import com.talrivex.client.intl.menu.product.HeaderProductBean
import com.talrivex.client.intl.menu.product.bean.ProductListBean

import app.product.HeaderClickListener
import app.product.ProductTabClickListener

class ProductHeaderLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs, 0) {
    var binding: ItemMenuProductHeaderBinding
    private var headerBean:HeaderProductBean? = null

    private val tabAdapter = TabAdapter()

    init {
        binding = ItemMenuProductHeaderBinding.inflate(LayoutInflater.from(context), this, true)
        binding.towKindTabs.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.towKindTabs.adapter = tabAdapter
        // With zero durations and change animations off, a rebound tab switches its selected state
        // at once instead of cross-fading when notifyItemChanged is called.
        binding.towKindTabs.itemAnimator?.addDuration = 0
        binding.towKindTabs.itemAnimator?.changeDuration = 0
        binding.towKindTabs.itemAnimator?.moveDuration = 0
        binding.towKindTabs.itemAnimator?.removeDuration = 0

        (binding.towKindTabs.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        // A click on the header itself, outside the tab strip, goes to one shared listener
        // instance.
        setOnClickListener(HeaderClickListener.INSTANCE)
    }

    fun bindHeader(
        headerBean: HeaderProductBean,
        isTablet: Boolean,
        onTabClick: (ProductListBean.TwoLevelMenu) -> Unit
    ) {
        this.headerBean = headerBean
        binding.kindName.text = headerBean.kindName

        // Entries with twoKindId "-1" are not shown as tabs
        headerBean.twoProductList = headerBean.twoProductList?.filter { it.twoKindId != "-1" }

        // A single remaining entry, or none, hides the strip; for example, three entries with one
        // "-1" leave two, so the tabs show. Because the filtered list was written back into
        // headerBean, setChecked checks its bounds against this shorter list.
        if (headerBean.twoProductList != null && headerBean.twoProductList!!.size > 1) {
            tabAdapter.tabs = headerBean.twoProductList
            tabAdapter.notifyDataSetChanged()
            binding.towKindTabs.visibility = View.VISIBLE
        } else {
            binding.towKindTabs.visibility = View.GONE
        }

        // Posting waits until the RecyclerView has laid out the new tabs before scrolling back to
        // the first one.
        binding.towKindTabs.post{
            binding.towKindTabs.smoothScrollToPosition(0)
        }

        // White is used only on phones when a banner follows; tablets, and headers with no banner,
        // get the rounded-top drawable.
        if (headerBean.forwardHasBanner && !isTablet) {
            binding.root.setBackgroundColor(Color.WHITE)
        } else {
            binding.root.setBackgroundResource(R.drawable.menu_round_top_left_right)
        }

        // The adapter only keeps the callback; each tab's ProductTabClickListener receives the
        // adapter and its own position.
        tabAdapter.onTabClick = onTabClick
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }

    class TabAdapter : RecyclerView.Adapter<TabAdapter.TabViewHolder>() {

        var onTabClick: ((ProductListBean.TwoLevelMenu) -> Unit)? = null
        var tabs: List<ProductListBean.TwoLevelMenu>? = null

        /**
         * Index of the highlighted tab; bindHeader does not reset it, so only setChecked changes
         * it.
         */
        var selectedIndex: Int = DEFAULT_POSITION

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabViewHolder {
            val binding = ItemMenuProductTowKindTabBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return TabViewHolder(binding)
        }

        override fun getItemCount(): Int {
            // A null list gives zero rows, so nothing is drawn before tabs are set.
            return tabs?.size ?: 0
        }

        override fun onBindViewHolder(holder: TabViewHolder, position: Int) {
            holder.viewBinding.root.isSelected = selectedIndex == position
            // A tab named "Coffee" with twoKindNumber 12 reads "Coffee (12)".
            holder.viewBinding.root.text =
                "${tabs?.get(position)?.twoKindName} (${tabs?.get(position)?.twoKindNumber})"

            holder.viewBinding.root.setOnClickListener(ProductTabClickListener(this,position))
        }

        class TabViewHolder(val viewBinding: ItemMenuProductTowKindTabBinding) :
            RecyclerView.ViewHolder(viewBinding.root)
    }

    /**
     * Moves the highlight to the given tab and scrolls it into view; a negative position is
     * ignored.
     */
    fun setChecked(position: Int) {
        headerBean?.twoProductList?.let { twoProductList ->
            if (position > twoProductList.size || position < 0) {
                return
            }

            // Only the old and new rows are rebound, so a move from 0 to 2 refreshes rows 0 and 2.
            // The scroll below runs even when the position is unchanged.
            if (position != tabAdapter.selectedIndex) {
                // The old index is saved first because it is overwritten on the next line, yet its
                // row still needs refreshing.
                var oldIndex = tabAdapter.selectedIndex
                tabAdapter.selectedIndex = position

                tabAdapter.notifyItemChanged(oldIndex)
                tabAdapter.notifyItemChanged(tabAdapter.selectedIndex)
            }

            binding.towKindTabs.smoothScrollToPosition(position)
        }
    }

}
