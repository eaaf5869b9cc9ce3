/*
 * Moves the owner's tab bar to each newly selected pager page, keeping both indices equal.
 */
package order.list

import androidx.viewpager2.widget.ViewPager2

class OrderPageChangeListener(private val owner: OrderListFragment) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        owner.binding.tab.setPosition(position)
    }
}
