/*
 * Dispatches a coupon order row's button tap by button type: delete asks for confirmation in a
 * dialog, pay opens the payment flow and reloads page 1 once payment reports true, and invoice
 * opens a React page with a category bundle. Any other type does nothing.
 */
package order.coupon

import android.os.Bundle
import com.talrivex.client.intl.order.bean.ButtonType
import com.talrivex.client.intl.order.list.coupon.bean.CouponOrderListItemBean
import com.lorsalin.lib.lki18n.LKI18nKit
import app.dialog.ContentDialog
import app.config.PaymentNavigator
import miniapp.AccountRequest

class CouponButtonClickHandler(
    val fragment: OrderListCouponFragment
) : (CouponOrderListItemBean, ButtonType) -> Unit {
    override fun invoke(bean: CouponOrderListItemBean, type: ButtonType) {
        when (type) {
            ButtonType.DELETE   -> {
                // The order is deleted only when the dialog's confirm action runs, never directly
                // on the tap.
                ContentDialog().also { dlg ->
                    dlg.setContent(LKI18nKit.getString("order_delete_tips", "----"))
                    dlg.setRightText(LKI18nKit.getString("confirm", "----"))
                    dlg.onConfirm = DeleteCouponOrderAction(fragment, bean)
                }.show(fragment.childFragmentManager, "delete_order")
            }
            ButtonType.PAY      -> {
                // A null payable amount is passed on as null.
                PaymentNavigator.openPayment(
                    bean.id.toString(),
                    "2",
                    bean.payableMoney?.toDouble(),
                    ReloadOnConfirmAction(fragment)
                )
            }
            ButtonType.INVOICE  -> {
                val bundle = Bundle()
                bundle.putInt("categoryType", 2)
                AccountRequest.openReactPage(
                    "invoice",
                    "LKIInvoicingByStoreOrder",
                    bundle,
                    null,
                    fragment.requireContext()
                )

            }
            else -> {
            }
        }
    }
}
