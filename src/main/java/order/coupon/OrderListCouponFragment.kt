package order.coupon

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.talrivex.client.intl.order.databinding.FragmentOrderListCouponBinding
import com.talrivex.client.intl.order.list.coupon.OrderListCouponViewModel
import app.push.PushLiveDataHub
import app.dialog2.BaseBindingFragment
import app.order.store.CouponOrderListAdapter
import account.AccountManager
import app.net.Logger
import app.refresh.CouponLoadMoreListener
import com.talrivex.client.intl.common.objs.AccountObj
import com.talrivex.client.intl.order.list.coupon.bean.CouponOrderListItemBean
import com.talrivex.client.intl.push.bean.PushBean

class OrderListCouponFragment : BaseBindingFragment<FragmentOrderListCouponBinding, OrderListCouponViewModel>() {

    var adapter: CouponOrderListAdapter? = null

    override fun initView(savedInstanceState: Bundle?) {
        // Observers are bound before the adapter exists, so their callbacks must tolerate a null
        // adapter.
        viewModel.data.observe(this, this::setData)
        viewModel.isEmptyData.observe(this, this::setEmptyData)
        viewModel.networkError.observe(this, this::hideLoadingAndNetworkError)
        viewModel.refreshFinish.observe(this, this::setRefreshAndHideLoading)
        viewModel.loadMoreFinish.observe(this, this::setLoadMoreFinish)
        viewModel.isLoadMoreData.observe(this, this::setCanLoadMore)
        viewModel.deleteOrder.observe(this, this::onDeleteSuccess)
        AccountManager.getInstance().observe(this, this::accountChange)
        PushLiveDataHub.getInstance().observePush(this, this::onPushMessage)
        // The adapter is kept nullable; every later use goes through safe calls.
        adapter = CouponOrderListAdapter(binding.recycleView)
        binding.recycleView.adapter = adapter
        binding.recycleView.layoutManager = LinearLayoutManager(context)
        binding.refresh.setOnLoadMoreListener(CouponLoadMoreListener(this))
        binding.refresh.setOnRefreshListener(CouponRefreshListener(this))
        adapter?.onItemClickListener = OpenCouponDetailAction
        adapter?.onButtonClickListener = CouponButtonClickHandler(this)
    }

    /**
     * The rows: null or empty results leave both the current items and the refresh view as they
     * were.
     */
    fun setData(entries: ArrayList<CouponOrderListItemBean>?) {
        if (entries != null && entries.size > 0) {
            adapter?.let {
                // Replaces rather than appends, then redraws the whole list.
                it.items.clear()
                it.items.addAll(entries)
                it.notifyDataSetChanged()
            }
            binding.refresh.visibility = View.VISIBLE
        }
    }

    /**
     * True means the list is empty: the list is hidden and the error view's button routes to the
     * main screen.
     */
    fun setEmptyData(isEmpty: Boolean) {
        if (isEmpty) {
            binding.refresh.visibility = View.GONE
            binding.errorView.visibility = View.VISIBLE
            binding.errorView.setCallback(LaunchMainRouteAction)
        } else {
            binding.errorView.visibility = View.GONE
        }
    }

    /**
     * The refresh view is hidden only on an error. Clearing the error leaves its visibility
     * unchanged.
     */
    fun hideLoadingAndNetworkError(hasError: Boolean) {
        if (hasError) {
            binding.refresh.visibility = View.GONE
            binding.errorView.visibility = View.VISIBLE
            binding.errorView.setCallback(ReloadOrderListAction(this))
        } else {
            binding.errorView.visibility = View.GONE
        }
    }

    fun setRefreshAndHideLoading(value: Int?) {
        binding.refresh.finishRefresh()
    }

    fun setLoadMoreFinish(value: Int?) {
        binding.refresh.finishLoadMore()
    }

    /**
     * The observed flag is inverted before it is passed on.
     */
    fun setCanLoadMore(enable: Boolean) {
        binding.refresh.setNoMoreData(!enable)
    }

    /**
     * Any emission reloads page 1 of the order list.
     */
    fun onDeleteSuccess(deleted: Boolean?) {
        viewModel.getOrderListData(1)
    }

    /**
     * A null account, for example after logout, empties the list.
     */
    fun accountChange(account: AccountObj?) {
        account?.let {} ?: run { viewModel.emptyListData() }
    }

    /**
     * The list reloads from page 1 only for a push that carries an order id.
     */
    fun onPushMessage(pushBean: PushBean?) {
        Logger.log(3, "order_list_store_pushBean")
        if (pushBean?.entity?.orderId != null) {
            viewModel.getOrderListData(1)
        }
    }

    /**
     * Both lazy-load flags are ignored; every call reloads with argument 1.
     */
    override fun loadData(isLazyLoad: Boolean, isFirstLazyLoadVisible: Boolean) {
        viewModel.getOrderListData(1)
    }


    override fun onPause() {
        super.onPause()
        // Message 1 drives the adapter's tick updates; removing it stops them while the screen is
        // hidden.
        adapter?.tickHandler?.removeMessages(1)
    }

    override fun onResume() {
        super.onResume()
        // Restarts the tick loop on return; onPause must have removed it first so that two loops
        // never run.
        adapter?.tickHandler?.sendEmptyMessage(1)
    }


    companion object {
        const val DEFAULT_TYPE = 0
    }
}
