/*
 * Serves ViewPager2 pages from a caller-filled list, returning the stored fragment instance for
 * each position, so the list must be filled before pages are requested.
 */
package app.order.store

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class FragmentTabAdapter(fragmentActivity: Fragment) : FragmentStateAdapter(fragmentActivity) {

    val fragmentList = arrayListOf<Fragment>()

    override fun createFragment(position: Int): Fragment {
        return fragmentList[position]
    }

    override fun getItemCount(): Int {
        return fragmentList.size
    }
}
