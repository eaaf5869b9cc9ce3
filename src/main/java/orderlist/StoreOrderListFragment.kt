/*
 * Fragment that lists store orders in a RecyclerView inside a refresh layout. initView binds the
 * view model's LiveData, account changes and push messages to observer classes that each receive
 * this fragment. It then builds the adapter and routes the adapter's detail and button clicks to
 * routing, payment, dialogs, cart preview or the invoice page. loadData chooses the page from
 * whether storeData already holds a value. onPause and onResume remove and resend message 1 on the
 * adapter's countdownHandler.
 */
package orderlist

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import account.AccountManager
import app.dialog2.BaseBindingFragment
import app.config.PaymentNavigator
import app.dialog.ContentDialog
import app.dialog.QrCodeDialog
import app.order.store.StoreOrderListAdapter
import app.push.PushLiveDataHub
import com.alibaba.android.arouter.launcher.ARouter
import app.risk.CartPreviewLoader
import miniapp.AccountRequest
import com.talrivex.client.intl.order.bean.ButtonType
import com.talrivex.client.intl.order.bean.OrderInfoBean
import com.talrivex.client.intl.order.databinding.FragmentOrderListStoreBinding
import com.talrivex.client.intl.order.list.store.OrderListStoreViewModel
import com.lorsalin.lib.lki18n.LKI18nKit

class StoreOrderListFragment :
    BaseBindingFragment<FragmentOrderListStoreBinding, OrderListStoreViewModel>() {

    var adapter: StoreOrderListAdapter? = null

    /** 二维码弹窗，创建后重复使用 */
    var qrDialog: QrCodeDialog? = null

    companion object {
        /**
         * Page index of the first load, used by loadData when no data exists yet and by
         * RefreshOrderList.
         */
        const val DEFAULT_PAGE = 0
    }

    override fun initView(savedInstanceState: Bundle?) {
        // All observers are registered with this fragment as lifecycle owner, so they receive
        // updates only while it is active and are removed once it is destroyed.
        viewModel.loadMoreFinish.observe(this,
            LoadMoreFinishObserver(
                (this)
            )
        )
        viewModel.storeData
            .observe(this, StoreOrderDataObserver((this)))
        viewModel.isEmptyData
            .observe(this, EmptyOrderObserver((this)))
        viewModel.refreshFinish.observe(this,
            RefreshFinishObserver(
                (this)
            ))
        viewModel.isLoadMoreData
            .observe(this, LoadMoreStateObserver((this)))
        viewModel.deleteOrder
            .observe(this, DeleteOrderObserver((this)))
        viewModel.networkError
            .observe(this, NetworkErrorObserver((this)))

        /**
         * 监听登录状态
         */
        AccountManager.getInstance().observe(this, AccountChangeObserver(this))

        /**
         * 监听push消息
         */
        PushLiveDataHub.getInstance().observePush(this,OrderPushObserver(this))

        // binding!! throws if the binding has not been created, so initView must run after the
        // base class has inflated it.
        val recycleView = binding!!.recycleView
        adapter = StoreOrderListAdapter(recycleView)
        binding!!.recycleView.adapter = adapter
        binding!!.recycleView.layoutManager = LinearLayoutManager(context)
        binding!!.refresh.setEnableRefresh(true)

        /**
         * 查看详情
         */
        adapter?.onDetailClick = { data ->
            val bundle = ARouter.getInstance().build("/order/detail")
            bundle.extras.putString("orderId", data.id!!)
            bundle.navigation()
        }

        /**
         * 订单按钮点击
         */
        adapter?.onButtonClick = { data, buttonType ->
            when (buttonType) {
                ButtonType.PAY -> {
                    // The order id and payable amount go to the payment flow; amount becomes null
                    // when payableMoney is null.
                    PaymentNavigator.openPayment(
                        data.id.toString(),
                        amount = data.payableMoney?.toDouble(),
                        callback = { paid: Boolean ->
                            if (paid) {
                                // A successful payment reloads the list with page 1; an unpaid
                                // result leaves the list unchanged.
                                viewModel.getOrderListData(1)
                            }
                            Unit
                        }
                    )
                }

                ButtonType.CODE -> {
                    // The dialog is created on the first CODE click and reused; its fields are
                    // overwritten with the current order's values before each show.
                    if (qrDialog == null) {
                        qrDialog = QrCodeDialog()
                    }
                    qrDialog?.let { dialog ->
                        dialog.orderCode = data.takeNo
                        dialog.qrContent = data.takeOrderId
                        dialog.orderCodeTitle = data.pickingNumber
                        dialog.qrTip = data.pickingNumberTip
                        dialog.show(childFragmentManager, "qr_code")
                    }
                }

                ButtonType.DELETE -> {

                    // A new confirmation dialog is built on each click, and the order is deleted
                    // only when the user confirms; data.id!! throws at that point if the id is
                    // null.
                    val dialog = ContentDialog()
                    dialog.setContent(LKI18nKit.getString("order_delete_tips", "----"))
                    dialog.setRightText(LKI18nKit.getString("confirm", "----"))
                    dialog.onConfirm = {
                        viewModel.deleteOrder(data.id!!)
                    }
                    dialog.show(childFragmentManager, "delete_order")
                }

                // An order without an id opens nothing.
                ButtonType.COMMENT -> data.id?.let {
                    val bundle = ARouter.getInstance().build("/rate/page")
                    bundle.extras.putString("orderId", it)
                    bundle.navigation()
                }

                ButtonType.AGAIN -> {
                    // submitList stays null when productList is null, and nothing is submitted
                    // in that case.
                    var submitList: ArrayList<OrderInfoBean>? = null
                    val productList = data.productList
                    if (productList != null) {
                        submitList = ArrayList()
                        for (bean in productList) {
                            // Gift items are skipped, so a list with three products of which one
                            // is a gift submits two; an all-gift list submits an empty list.
                            if (!bean.beGift) {
                                submitList.add(bean)
                            }
                        }
                    }
                    submitList?.let { CartPreviewLoader.submitPreviewProducts(it) }
                }

                ButtonType.INVOICE -> {
                    val bundle = Bundle()
                    bundle.putInt("categoryType", 1)
                    // The invoice page is opened through AccountRequest with the bundle and a null
                    // final argument.
                    AccountRequest.openReactPage("invoice", "LKIInvoicingByStoreOrder", bundle, null, requireContext())
                }

                else -> {}
            }
        }

        /**
         * 刷新控件的监听
         */
        binding!!.refresh.setOnLoadMoreListener(
            OrderLoadMoreListener((this)))
        // Load-more and pull-to-refresh are handled by listener classes that receive this
        // fragment.
        binding!!.refresh.setOnRefreshListener(OrderRefreshListener(
            (this)))
    }

    override fun loadData(isRefresh: Boolean, isLoadMore: Boolean) {
        // With no data yet, page 0 is requested; once storeData holds a value, page 1 is
        // requested. The isRefresh and isLoadMore flags do not affect the result.
        val page = if (viewModel.storeData.value == null) DEFAULT_PAGE else (DEFAULT_PAGE + 1)
        viewModel.getOrderListData(page)
    }

    override fun onPause() {
        super.onPause()
        // Pending message 1 is removed from the adapter's countdownHandler while the fragment is
        // paused; onResume sends it again so its handling resumes.
        adapter?.let { it.countdownHandler.removeMessages(1) }
    }

    override fun onResume() {
        super.onResume()
        adapter?.let { it.countdownHandler.sendEmptyMessage(1) }
    }

}
