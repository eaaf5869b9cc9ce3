/*
 * Opens the "/payment/select" screen through ARouter in one of two modes and leaves the caller's
 * callback, and in mode 1 the payment lists, in companion fields. These fields are shared by every
 * caller and keep their values until the next call replaces them. openPayment sends centerMode 2
 * with an order ID and amount. openCheckedPayment sends centerMode 1 with the currently checked
 * method and order category "1".
 */
package app.config

import checkout.state.CheckoutStore
import com.talrivex.client.intl.common.pay.PaymentMethod
import com.alibaba.android.arouter.launcher.ARouter

class PaymentNavigator {
    companion object {
        var paymentMethods: ArrayList<PaymentMethod>? = null
        var otherPaymentMethods: ArrayList<PaymentMethod>? = null
        val instance = PaymentNavigator()
        var onSelectCallback: ((Boolean) -> Unit)? = null
        var paymentCallback: ((PaymentMethod) -> Unit)? = null

        @JvmStatic
        fun openPayment(orderId: String, orderType: String = "1", amount: Double? = null, callback: ((Boolean) -> Unit)? = null) {
            // If the store has no shop, the null deptId goes through Kotlin's nullable toString,
            // so the extra is the string "null" rather than being left out.
            val deptId = CheckoutStore.instance.shop?.deptId.toString()
            this.onSelectCallback = callback
            val request = ARouter.getInstance().build("/payment/select")
            request.extras.putString("orderId", orderId)
            request.extras.putString("orderCategory", orderType)
            request.extras.putString("deptId", deptId)
            // A null amount is sent as 0.0, so the receiving screen always finds a double under
            // "amount".
            request.extras.putDouble("amount", amount ?: 0.0)
            request.extras.putInt("centerMode", 2)
            request.navigation()
        }

        @JvmStatic
        fun openCheckedPayment(selectedPayment: PaymentMethod?, paymentMethods: ArrayList<PaymentMethod>?, otherPaymentMethods: ArrayList<PaymentMethod>?, callback: ((PaymentMethod) -> Unit)?) {
            val deptId = CheckoutStore.instance.shop?.deptId.toString()
            // All three fields are overwritten, including with null, so a second call replaces the
            // first caller's callback and lists.
            this.paymentCallback = callback
            this.paymentMethods = paymentMethods
            this.otherPaymentMethods = otherPaymentMethods
            val request = ARouter.getInstance().build("/payment/select")
            request.extras.putString("orderCategory", "1")
            request.extras.putString("deptId", deptId)
            request.extras.putSerializable("checkedPayment", selectedPayment)
            request.extras.putInt("centerMode", 1)
            request.navigation()
        }
    }

}
