/*
 * Draws a row of bottom tabs and tracks which one is selected. Each tab's views are held in a
 * TabItemViewHolder, kept in mTabItemViewHolders under its tab index. bind fills a holder from a
 * TabItem, and updateSelection switches its title state, icon visibility and red-dot margins.
 * setItemSelected walks every holder, marks the one matching the index, records selectedIndex and
 * may play an icon bounce. The selected index is saved and restored through TabLayoutSavedState,
 * and restoring goes back through setItemSelected.
 */
package com.talrivex.client.platform.tab

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.util.Log
import android.util.SparseArray
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.platform.tabs.BlankTab
import app.platform.tabs.ColorTabItem
import app.platform.tabs.DrawableTabItem
import app.platform.tabs.IconBounceListener
import app.platform.tabs.TabItem
import app.platform.tabs.TabLayoutSavedState
import com.talrivex.client.i.R

class BottomTabLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs, 0) {
    /**
     * Set only when setItemSelected finds a holder for the index; AppFrameLayout.refreshTabs reads
     * it so rebinding keeps the selection.
     */
    var selectedIndex: Int = 0

    var lastSelectTime: Long = 0

    fun getSelectedTab(): Int {
        return selectedIndex
    }

    /**
     * When true, every setItemSelected call that finds its index plays the icon animation,
     * including the call made on state restore.
     */
    var useIconClickAnimator: Boolean = true

    var useDefaultRedDotSelectedMargin: Boolean = true

    fun setOnTabSelectedListener(listener: (View, Int) -> Boolean) {
        mOnTabSelectedListener = listener
    }


    /**
     * Looks up the title, two icons and red dot by id; any of them may be absent from the item
     * layout, so every use checks for null.
     */
    class TabItemViewHolder(itemView: View) {
        val itemView: View
        var titleView: TextView?
        var selectedIconView: ImageView?
        var normalIconView: ImageView?
        var redDotView: ImageView?

        init {
            this.itemView = itemView
            this.titleView = itemView.findViewById<TextView?>(R.id.tv_tab_text)
            this.selectedIconView = itemView.findViewById<ImageView?>(R.id.iv_tab_icon_selected)
            this.normalIconView = itemView.findViewById<ImageView?>(R.id.iv_tab_icon_normal)
            this.redDotView = itemView.findViewById<ImageView?>(R.id.iv_tab_mine_dot)
        }

        /**
         * Colors are parsed from strings, so normalTextColor and selectedTextColor must be formats
         * Color.parseColor accepts, or it throws.
         */
        fun bind(item: TabItem, index: Int, selectedIndex: Int, defaultMargin: Boolean) {
            val isSelected: Boolean = index == selectedIndex
            val tabText = item.text

            // title
            if (titleView != null) {
                titleView!!.setText(tabText.text)
            }

            // State sets are checked in order and the first match wins. Unselected gives
            // normalTextColor, selected gives selectedTextColor, and the trailing empty set
            // matches any other state with normalTextColor. The title's selected flag, set in
            // updateSelection, picks the entry.
            val tabColors = tabText.colors
            if (tabColors != null) {
                val colorList: ColorStateList?
                colorList = ColorStateList(arrayOf<IntArray>(intArrayOf(-android.R.attr.state_selected), intArrayOf(android.R.attr.state_selected), emptyStateSet()), intArrayOf(
                        Color.parseColor(tabColors.normalTextColor),
                        Color.parseColor(tabColors.selectedTextColor),
                        Color.parseColor(tabColors.normalTextColor)))


                if (titleView != null) {
                    titleView!!.setTextColor(colorList)
                }
            }

            // icon
            if (item is ColorTabItem) {
                val icon = (item as ColorTabItem).icon
                if (normalIconView != null) {
                    normalIconView!!.setImageResource(icon.normalResId)
                }
                if (selectedIconView != null) {
                    selectedIconView!!.setImageResource(icon.selectedResId)
                }
            } else if (item is DrawableTabItem) {
                val dIcon = (item as DrawableTabItem).icon
                if (normalIconView != null) {
                    normalIconView!!.setImageDrawable(dIcon.normalDrawable)
                }
                if (selectedIconView != null) {
                    selectedIconView!!.setImageDrawable(dIcon.selectedDrawable)
                }
            } else if (item is BlankTab) {
                if (normalIconView != null) {
                    normalIconView!!.setImageDrawable(null)
                }
                if (selectedIconView != null) {
                    selectedIconView!!.setImageDrawable(null)
                }
            }
            // Selection is applied last, so icon visibility matches the state computed from
            // selectedIndex.
            updateSelection(isSelected, defaultMargin)
        }

        /**
         * enableStyle gates only the red-dot margins; title state and icon visibility always
         * follow selected.
         */
        fun updateSelection(selected: Boolean, enableStyle: Boolean) {
            if (titleView != null) {
                titleView!!.isSelected = selected
            }

            if (selected) {
                if (normalIconView != null) {
                    normalIconView!!.visibility = View.GONE
                }
                if (selectedIconView != null) {
                    selectedIconView!!.visibility = View.VISIBLE
                }
            } else {
                if (normalIconView != null) {
                    normalIconView!!.visibility = View.VISIBLE
                }
                if (selectedIconView != null) {
                    selectedIconView!!.visibility = View.GONE
                }
            }


            if (redDotView != null && enableStyle) {
                // The cast requires the dot's parent to be a FrameLayout.
                val params = redDotView!!.layoutParams as FrameLayout.LayoutParams
                // dp are converted to pixels with +0.5 rounding: at density 2.0, 30 becomes 60.5
                // and then 60, and 16 becomes 32.5 and then 32. Unselected tabs get zero margins.
                params.rightMargin = if (selected) (30 * redDotView!!.context.resources.displayMetrics.density + 0.5f).toInt() else 0
                params.topMargin = if (selected) (16 * redDotView!!.context.resources.displayMetrics.density + 0.5f).toInt() else 0
                redDotView!!.layoutParams = params
            }
        }
    }

    /**
     * Keys are tab indices, and 4 is only the initial capacity. setItemSelected dereferences every
     * stored value, so null holders must not be stored.
     */
    var mTabItemViewHolders = SparseArray<TabItemViewHolder?>(TAB_COUNT)
    var mOnTabSelectedListener: ((View, Int) -> Boolean)? = null

    init {
        // Lets children draw outside this layout's bounds.
        this.clipChildren = false
        this.gravity = Gravity.BOTTOM
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state !is TabLayoutSavedState) {
            super.onRestoreInstanceState(state)
            return
        }

        super.onRestoreInstanceState(state.superState)

        state.bundle?.let {
            try {
                // getInt returns 0 when the key is absent, which selects the tab stored under key
                // 0.
                setItemSelected(it.getInt("SELECTED_INDEX"))
            } catch (e: Exception) {
                Log.e("BottomTabLayout", "", e)
            }
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        val savedState = TabLayoutSavedState(superState)
        val bundle = Bundle()
        bundle.putInt("SELECTED_INDEX", selectedIndex)
        savedState.bundle = bundle
        return savedState
    }

    fun setItemSelected(index: Int) {
        // If index has no holder, every tab is deselected and selectedIndex keeps its old value.
        for (i in 0..<mTabItemViewHolders.size()) {
            val tabIndex = mTabItemViewHolders.keyAt(i)
            val tabItemViewHolder = mTabItemViewHolders.get(tabIndex)

            tabItemViewHolder!!.itemView.setSelected(index == tabIndex)

            tabItemViewHolder.updateSelection(index == tabIndex, useDefaultRedDotSelectedMargin)

            if (index == tabIndex) {
                selectedIndex = index
                if (useIconClickAnimator) {
                    val selectedIcon = tabItemViewHolder.selectedIconView
                    // The keyframes run from -16 to 0 over 400 ms, and each value is handed to
                    // IconBounceListener with the selected icon, which may be null.
                    val animator = ValueAnimator.ofFloat(
                            -16f, -8f, -4f,
                            2f, 1.0f, 0.5f,
                            0.0f
                    )
                    animator.setDuration(400)
                    animator.setInterpolator(AccelerateDecelerateInterpolator())
                    animator.addUpdateListener(IconBounceListener(selectedIcon))
                    animator.start()
                }
            }
        }
    }

    companion object {
        private const val TAB_COUNT = 4
        /**
         * An empty state set matches every view state, so it serves as the fallback entry in the
         * title color list.
         */
        private fun emptyStateSet(): IntArray {
            return LinearLayout.EMPTY_STATE_SET
        }
    }
}
