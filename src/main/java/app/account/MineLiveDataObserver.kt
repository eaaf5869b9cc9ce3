/*
 * Dispatches a LiveData value to one of several screen-specific handlers selected by an integer
 * code, letting one observer class stand in for many. Each branch casts both the target and the
 * value. The code must therefore match the target's class and the LiveData's value type.
 */
package app.account

import android.view.View
import androidx.lifecycle.Observer
import com.talrivex.client.intl.order.detail.store.OrderDetailStoreActivity
import com.stripe.android.paymentsheet.PaymentSheetActivity
import com.stripe.android.stripe3ds2.transaction.ChallengeAction
import com.stripe.android.stripe3ds2.views.ChallengeActivity
import com.stripe.android.view.PaymentFlowActivity
import kotlin.Result
import orderlist.StoreOrderDataObserver
import orderlist.StoreOrderListFragment

class MineLiveDataObserver(
    val target: Any,
    val type: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (type) {
            0 -> RefreshFinishObserver(target).onChanged(value)

            1 -> {
                (target as OrderDetailStoreActivity).run {
                    // Ignores the emitted value and asks the view model to reload the detail for
                    // the activity's current orderId.
                    viewModel.orderDetail(orderId)
                }
            }

            2 -> StoreOrderDataObserver(target as StoreOrderListFragment).onChanged(value)

            3 -> {
                PaymentSheetActivity.E(target as PaymentSheetActivity, value as Boolean?)
            }

            4 -> {
                ChallengeActivity.l(target as ChallengeActivity, value as ChallengeAction?)
            }

            else -> {
                PaymentFlowActivity.o(target as PaymentFlowActivity, value as Result<String>?)
            }
        }
    }
}
