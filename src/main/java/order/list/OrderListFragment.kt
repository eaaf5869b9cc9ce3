/*
 * Order list screen with two pages, store orders then coupons, in a ViewPager2 kept in step with a
 * tab bar: tab clicks set the pager item and page changes move the tab.
 */
package order.list

import android.os.Bundle

import androidx.fragment.app.Fragment

import app.order.store.FragmentTabAdapter
import app.dialog2.BaseBindingFragment
import order.coupon.OrderListCouponFragment
import orderlist.StoreOrderListFragment

import com.talrivex.client.intl.order.databinding.FragmentOrderListBinding
import com.talrivex.client.intl.order.list.OrderListViewModel
import com.lorsalin.lib.lki18n.LKI18nKit

class OrderListFragment : BaseBindingFragment<FragmentOrderListBinding, OrderListViewModel>() {

    override fun initView(savedInstanceState: Bundle?) {
        binding.title.text = LKI18nKit.getString("order_list_title", "----")

        binding.tab.setTabOnClickListener(OrderTabClickListener(this))

        val pageAdapter = FragmentTabAdapter(this)
        val listFragment = StoreOrderListFragment()
        val couponFragment = OrderListCouponFragment()
        val pages: ArrayList<Fragment> = arrayListOf(listFragment, couponFragment)
        // Clearing first leaves the adapter with exactly these two fragments, so pager index 0 is
        // store orders and 1 is coupons, matching the tab positions.
        pageAdapter.fragmentList.clear()
        pageAdapter.fragmentList.addAll(pages)
        pageAdapter.notifyDataSetChanged()

        binding.viewPager.apply {
            adapter = pageAdapter
            registerOnPageChangeCallback(OrderPageChangeListener(this@OrderListFragment))
        }
    }
}
