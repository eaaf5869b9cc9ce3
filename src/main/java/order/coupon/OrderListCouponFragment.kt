package order.coupon

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.talrivex.client.intl.order.databinding.FragmentOrderListCouponBinding
import com.talrivex.client.intl.order.list.coupon.OrderListCouponViewModel
import app.push.PushLiveDataHub
import app.dialog2.BaseBindingFragment
import app.order.store.CouponOrderListAdapter
import account.AccountManager
import app.handlers.MultiActionHandler
import app.refresh.CouponLoadMoreListener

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
        AccountManager.instance().observe(this, this::accountChange)
        PushLiveDataHub.instance().observePush(this, this::onPushMessage)
        // The adapter is kept nullable; every later use goes through safe calls.
        adapter = CouponOrderListAdapter(binding.recycleView)
        binding.recycleView.adapter = adapter
        binding.recycleView.layoutManager = LinearLayoutManager(context)
        binding.refresh.setOnLoadMoreListener(CouponLoadMoreListener(this))
        // Pull-to-refresh is routed through MultiActionHandler with action code 2.
        binding.refresh.setOnRefreshListener(MultiActionHandler(this, 2))
        adapter?.onItemClickListener = OpenCouponDetailAction
        adapter?.onButtonClickListener = CouponButtonClickHandler(this)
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
