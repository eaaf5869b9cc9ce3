/*
 * Hosts a tab page area above a BottomTabLayout inflated from platform_tab_app_frame, and shows
 * one fragment per tab index inside fl_page_container. fragmentClassNames must be set before
 * switching, since it bounds the valid indices and names the class each tab fragment is created
 * from. selectTab highlights the tab and then calls switchTab, which hides the previously shown
 * fragment, adds the target on first use and shows it. currentFragmentTag ties these steps
 * together and is kept across instance-state save and restore.
 */
package com.talrivex.client.platform.tab

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import app.platform.tabs.FragmentArgsReceiver
import app.platform.tabs.TabItem
import app.platform.tabs.TabLayoutSavedState
import com.talrivex.client.i.R

class AppFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs, DEFAULT_FLAGS) {

    /**
     * Passing false to switchTab means the transaction runs even when index is already the current
     * tab, and args reach the fragment if it is a FragmentArgsReceiver.
     */
    fun selectTab(index: Int, args: Bundle?) {
        tabLayout?.let { it.setItemSelected(index) }
        switchTab(false, index, args)
    }

    /** Binds new contents to the tab items already set up, keeping the selected tab. */
    fun refreshTabs(tabs: Array<TabItem>) {
        tabLayout?.let { layout ->
            tabs.forEachIndexed { index, item ->
                layout.mTabItemViewHolders[index]?.bind(item, index, layout.selectedIndex, layout.useDefaultRedDotSelectedMargin)
            }
        }
    }

    /**
     * Only stores the flag; red-dot margins change on the next selection update or bind.
     */
    fun setDefaultRedDotSelectedMargin(defaultRedDotSelectedMargin: Boolean) {
        tabLayout?.let { it.useDefaultRedDotSelectedMargin = defaultRedDotSelectedMargin }
    }

    /**
     * Tags follow tab_fragment_<index>, so index 2 maps to tab_fragment_2. With alwaysSwitch true,
     * a call for the tab already current does nothing; with false, the fragment is re-shown and
     * handed args. An out-of-range index, a context that is not a FragmentActivity, or a class
     * that fails to instantiate each return with nothing changed.
     */
    fun switchTab(alwaysSwitch: Boolean, index: Int, args: Bundle?) {
        if (index >= 0 && index < fragmentClassNames.size) {
            val targetTag = "tab_fragment_$index"
            if (currentFragmentTag != targetTag || !alwaysSwitch) {
                // 获取 FragmentManager

                var fm: FragmentManager? = null
                val context = getContext()
                if (context is FragmentActivity) {
                    fm = context.getSupportFragmentManager()
                }
                if (fm == null) return

                // 查找或创建 Fragment

                var targetFragment: Fragment? = fm.findFragmentByTag(targetTag)
                if (targetFragment == null) {
                    try {
                        // Creation errors are swallowed, so a bad class name leaves the current
                        // tab showing.
                        targetFragment = fm.getFragmentFactory().instantiate(
                            getContext().getClassLoader(),
                            fragmentClassNames[index]
                        )
                    } catch (ignored: Exception) {
                    }
                }
                if (targetFragment == null) return

                // 获取当前可见的 Fragment

                val current = fm.findFragmentByTag(currentFragmentTag)

                // 开启事务

                val transaction = fm.beginTransaction()

                // 隐藏当前 Fragment（如果存在）

                if (current != null) {
                    transaction.hide(current)
                }

                // 设置参数

                if (targetFragment is FragmentArgsReceiver && !alwaysSwitch) {
                    // This runs before commit, so a newly created fragment receives args before it
                    // is added.
                    targetFragment.onNewIntent(args)
                }

                // 显示目标 Fragment

                if (!targetFragment.isAdded) {
                    // Once added, fragments stay added; switching only hides and shows them, so
                    // each keeps its state.
                    transaction.add(R.id.fl_page_container, targetFragment, targetTag)
                }
                transaction.show(targetFragment)

                // 设置生命周期状态为 RESUMED
                transaction.setMaxLifecycle(targetFragment, Lifecycle.State.RESUMED)

                // commit is asynchronous, but the tag below is updated at once, so the next call
                // hides this fragment even if the transaction has not run yet.
                transaction.commit()

                // 更新当前 Fragment 标签

                currentFragmentTag = targetTag
            }
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state !is TabLayoutSavedState) {
            super.onRestoreInstanceState(state)
            return
        }

        super.onRestoreInstanceState(state.superState)

        // Only the tag is restored here, so the next switch can find the previously shown fragment
        // by tag and hide it.
        state.bundle?.let { bundle ->
            try {
                currentFragmentTag = bundle.getString("FRAGMENT_TAG", "")
            } catch (ignored: Exception) {
            }
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        val superState: Parcelable? = super.onSaveInstanceState()
        val savedState = TabLayoutSavedState(superState)
        val bundle = Bundle()
        bundle.putString("FRAGMENT_TAG", currentFragmentTag)
        savedState.bundle = bundle
        return savedState
    }

    /**
     * Tag of the fragment last shown; empty until the first switch.
     */
    var currentFragmentTag = ""
    var fragmentClassNames = emptyArray<String>()

    var tabLayout: BottomTabLayout? = null

    init {
        val contentView = LayoutInflater.from(context).inflate(R.layout.platform_tab_app_frame, this, true)
        tabLayout = contentView.findViewById<BottomTabLayout>(R.id.c_bottom_tab)
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
