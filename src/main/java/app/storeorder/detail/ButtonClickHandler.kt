/*
 * Turns a bottom-button type from the store order detail screen into its action. Depending on the
 * type, it opens a cancel confirmation, payment, a reused QR pickup-code sheet, a cart preview,
 * the rating page or an invoicing page. All data comes from the activity's view model and its
 * loaded storeDetail. Types without a branch do nothing.
 */
package app.storeorder.detail

import android.os.Bundle
import app.config.PaymentNavigator
import app.dialog.ContentDialog
import app.dialog.QrCodeDialog
import app.risk.CartPreviewLoader
import miniapp.AccountRequest
import com.alibaba.android.arouter.launcher.ARouter
import com.talrivex.client.intl.order.bean.ButtonType
import com.talrivex.client.intl.order.bean.OrderInfoBean
import com.talrivex.client.intl.order.detail.store.OrderDetailStoreActivity
import com.talrivex.client.intl.order.detail.store.bean.StoreOrderDetailBean
import com.lorsalin.lib.lki18n.LKI18nKit

class ButtonClickHandler(
    private val activity: OrderDetailStoreActivity
) : (ButtonType) -> Unit {

    override fun invoke(type: ButtonType) {
        when (type) {
            ButtonType.CANCEL -> {
                val dialog = ContentDialog()
                dialog.content = LKI18nKit.getString("order_cancel_tips", "----")
                // The order is cancelled only after the user confirms the dialog.
                dialog.onConfirm = {
                    activity.viewModel.cancelOrder(activity.orderId)
                }
                dialog.show(activity.supportFragmentManager, "order_cancel_tips")
            }
            ButtonType.PAY -> {
                // Amount is null when no detail has been loaded yet or payableMoney is absent.
                PaymentNavigator.openPayment(activity.orderId,
                    amount = (activity.viewModel.detailLiveData.value as StoreOrderDetailBean?)?.payableMoney?.toDouble(),
                    callback = {
                        if (it as Boolean) {
                            // The callback result is cast to Boolean, and only true sets the flag
                            // that shows the web dialog.
                            activity.viewModel.isShowWebDialog = true
                        }
                    })
            }
            ButtonType.CODE -> {
                // The sheet is created once and kept on the activity, so repeated taps reuse it
                // while its four fields are refreshed from storeDetail each time.
                if (activity.bottomSheet == null) {
                    activity.bottomSheet = QrCodeDialog()
                }
                //弹窗展示
                activity.bottomSheet?.apply {
                    val orderCode = this@ButtonClickHandler.activity.storeDetail?.takeNo
                    val qrContent = this@ButtonClickHandler.activity.storeDetail?.takeOrderId
                    val orderCodeTitle = this@ButtonClickHandler.activity.storeDetail?.pickingNumber
                    val qrTip = this@ButtonClickHandler.activity.storeDetail?.pickingNumberTip
                    this.orderCode = orderCode
                    this.qrContent = qrContent
                    this.orderCodeTitle = orderCodeTitle
                    this.qrTip = qrTip
                }?.show(activity.supportFragmentManager, "qr_code")
            }
            ButtonType.AGAIN -> {
                // Gift lines are left out of the reorder list; without a product list, null is
                // passed on.
                val list: ArrayList<OrderInfoBean>? = activity.storeDetail?.productList?.filter { it.beGift.not() }?.toCollection(ArrayList())
                CartPreviewLoader.submitPreviewProducts(list)
            }
            ButtonType.COMMENT -> {
                // Without a loaded order id the branch returns early and no navigation happens.
                val orderId: String? = activity.storeDetail?.id ?: return
                val postcard = ARouter.getInstance().build("/rate/page")
                postcard.extras.putString("orderId", orderId)
                postcard.navigation()
            }
            ButtonType.INVOICE -> {
                val data = Bundle().apply {
                    // Fixed category value sent to the invoicing page for store orders.
                    putInt("categoryType", 1)
                }
                AccountRequest.openReactPage("invoice", "LKIInvoicingByStoreOrder",
                    data, null, activity)
            }
            else -> {

            }
        }
    }
}
