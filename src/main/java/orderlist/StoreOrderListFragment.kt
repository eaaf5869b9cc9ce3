package orderlist

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import account.AccountManager
import app.dialog2.BaseBindingFragment
import app.callback2.TaskCallback
import app.config.PaymentNavigator
import app.dialog.ContentDialog
import app.dialog.QrCodeDialog
import app.home.relay.ResultObserver
import app.home.relay.TaggedObserver
import app.listeners.MultiListener
import app.observer.DispatchingObserver2
import app.observers.ObserverDispatcher
import app.order.store.StoreOrderListAdapter
import app.push.PushLiveDataHub
import com.alibaba.android.arouter.launcher.ARouter
import app.account.MineLiveDataObserver
import app.account.OrderObserver
import app.risk.CartPreviewLoader
import miniapp.AccountRequest
import com.talrivex.client.intl.order.bean.ButtonType
import com.talrivex.client.intl.order.bean.OrderInfoBean
import com.talrivex.client.intl.order.databinding.FragmentOrderListStoreBinding
import com.talrivex.client.intl.order.list.store.OrderListStoreViewModel
import com.lorsalin.lib.lki18n.LKI18nKit

class StoreOrderListFragment :
    BaseBindingFragment<FragmentOrderListStoreBinding, OrderListStoreViewModel>() {

    private var adapter: StoreOrderListAdapter? = null

    /** 二维码弹窗，创建后重复使用 */
    private var qrDialog: QrCodeDialog? = null

    companion object {
        const val DEFAULT_PAGE = 0
    }

    override fun initViews(savedInstanceState: Bundle?) {
        viewModel.getLoadMoreFinish().observe(this,
            OrderObserver(
                (this), 2
            )
        )
        viewModel.getStoreData()
            .observe(this, MineLiveDataObserver((this), 2))
        viewModel.isEmptyData()
            .observe(this, app.order.observer.DispatchingObserver((this), 2))
        viewModel.getRefreshFinish().observe(this,
            ObserverDispatcher(
                (this), 3
            ))
        viewModel.isLoadMoreData()
            .observe(this, app.observer.DispatchingObserver((this), 3))
        viewModel.getDeleteOrder()
            .observe(this, DispatchingObserver2((this), 4))
        viewModel.getNetworkError()
            .observe(this, app.home.relay.ObserverDispatcher((this), 2))

        /**
         * 监听登录状态
         */
        AccountManager.getInstance().observe(this, ResultObserver(this, 2))

        /**
         * 监听push消息
         */
        PushLiveDataHub.getInstance().observePush(this,TaggedObserver(this, 1))

        // binding must already be set here; each binding!! throws otherwise.
        val recycleView = binding!!.recycleView
        adapter = StoreOrderListAdapter(recycleView)
        binding!!.recycleView.adapter = adapter
        binding!!.recycleView.layoutManager = LinearLayoutManager(context)
        binding!!.refresh.B = true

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
                    PaymentNavigator.openCheckedPayment(
                        data.id.toString(),
                        null,
                        data.payableMoney?.toDouble(),
                        { paid: Boolean ->
                            if (paid) {
                                // After a successful payment the list is reloaded with page 1;
                                // nothing is reloaded when payment is not completed.
                                viewModel.getOrderListData(1)
                            }
                            // The callback must return Unit explicitly because it is a lambda
                            // returning Unit.
                            Unit
                        },
                        6
                    )
                }

                ButtonType.CODE -> {
                    // The dialog is created once and reused, so every field below must be reset on
                    // each click or the previous order's values remain.
                    if (qrDialog == null) {
                        qrDialog = QrCodeDialog()
                    }
                    qrDialog?.let { dialog ->
                        dialog.orderCode = data.takeNo
                        dialog.qrContent = data.takeOrderId
                        dialog.orderCodeTitle = data.pickingNumber
                        dialog.qrTip = data.pickingNumberTip
                        // Tag "qr_code" identifies this dialog in the child fragment manager.
                        dialog.show(childFragmentManager, "qr_code")
                    }
                }

                ButtonType.DELETE -> {

                    val dialog = ContentDialog()
                    dialog.setContent(LKI18nKit.getString("order_delete_tips", "----"))
                    dialog.setRightText(LKI18nKit.getString("confirm", "----"))
                    dialog.setOnConfirm {
                        // Deletion only starts after confirmation; data.id must be non-null or
                        // this throws.
                        viewModel.deleteOrder(data.id!!)
                    }
                    dialog.show(childFragmentManager, "delete_order")
                }

                // Nothing happens when the order has no id.
                ButtonType.COMMENT -> data.id?.let {
                    val bundle = ARouter.getInstance().build("/rate/page")
                    bundle.extras.putString("orderId", it)
                    bundle.navigation()
                }

                ButtonType.AGAIN -> {
                    // submitList stays null when productList is null, so the non-null assertion
                    // below throws in that case.
                    var submitList: ArrayList<OrderInfoBean>? = null
                    val productList = data.productList
                    if (productList != null) {
                        submitList = ArrayList()
                        for (bean in productList) {
                            // Gift items are left out so only purchased products are resubmitted.
                            if (!bean.beGift) {
                                submitList.add(bean)
                            }
                        }
                    }
                    // An empty list is passed on unchanged when every product is a gift.
                    CartPreviewLoader.submitPreviewProducts(submitList!!)
                }

                ButtonType.INVOICE -> {
                    val bundle = Bundle()
                    // categoryType 1 is passed to the invoice page opened for a store order.
                    bundle.putInt("categoryType", 1)
                    AccountRequest.openReactPage("invoice", "LKIInvoicingByStoreOrder", bundle, null, requireContext())
                }

                else -> {}
            }
        }

        /**
         * 刷新控件的监听
         */
        binding!!.refresh.x2 =
            MultiListener((this))
        // C is kept true if already set, and also set when V1 is false.
        binding!!.refresh.C = if (binding!!.refresh.C || !binding!!.refresh.V1) true else false
        binding!!.refresh.p2 = TaskCallback(
            (this), 3)
    }

    override fun loadData(isRefresh: Boolean, isLoadMore: Boolean) {
        // Only two page values are ever requested: DEFAULT_PAGE when no store data has been loaded
        // yet, otherwise DEFAULT_PAGE + 1 (that is, 0 then 1), whatever isRefresh and isLoadMore
        // say.
        val page = if (viewModel.getStoreData().value == null) DEFAULT_PAGE else (DEFAULT_PAGE + 1)
        viewModel.getOrderListData(page)
    }

    override fun onPause() {
        super.onPause()
        // Stops message 1 on the adapter's countdown handler while paused; onResume sends it
        // again, so the two must stay paired.
        adapter?.let { it.countdownHandler.removeMessages(1) }
    }

    override fun onResume() {
        super.onResume()
        // Restarts the countdown with message 1, the same message onPause removes.
        adapter?.let { it.countdownHandler.sendEmptyMessage(1) }
    }

}
