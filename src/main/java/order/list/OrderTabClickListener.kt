/*
 * Switches the owner's view pager to the clicked tab's position.
 */
package order.list

class OrderTabClickListener(private val owner: OrderListFragment) : (Int) -> Unit {
    override fun invoke(position: Int) {
        owner.binding.viewPager.currentItem = position
    }
}
