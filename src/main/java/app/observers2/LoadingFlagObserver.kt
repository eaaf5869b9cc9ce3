/*
 * Passes a LiveData value to one of several screens, with the constructor's kind choosing which
 * cast of target and value runs, so one observer class serves unrelated screens. The value arrives
 * untyped, and each branch casts it to the type that screen expects. The target, the kind and the
 * emitted type must therefore match where the observer is registered.
 */
package app.observers2

import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.talrivex.client.intl.order.detail.rate.RateActivity
import com.talrivex.client.platform.PlatformActivity
import com.stripe.android.paymentsheet.PaymentSheetActivity
import com.stripe.android.paymentsheet.viewmodels.BaseSheetViewModel
import order.coupon.OrderListCouponFragment
import order.coupon.ReloadOrderListAction
import perf.PerfMonitor

/**
 * Dispatch by kind: 0 MenuTabFragment, 2 RateActivity, 3
 * OrderListCouponFragment, 4 PlatformActivity, any other PaymentSheetActivity. A mismatched target
 * throws ClassCastException.
 */
class LoadingFlagObserver(val target: Any, val kind: Int) : Observer<Any?> {
    override fun onChanged(o: Any?) {
        // Kind 1 has no branch of its own, so it falls to the else branch like any other unlisted
        // value.
        when (kind) {
            0 -> ProductRefreshObserver(target as MenuTabFragment).onChanged(o as String?)
            // Only the list type is checked at runtime, so a wrong element type shows up later,
            // when the list is read.
            2 -> with(target as RateActivity) {
                @Suppress("UNCHECKED_CAST")
                rateInfos = o as ArrayList<Any?>
            }
            // This cast is to a non-null Boolean, so a null emission throws.
            3 -> (target as OrderListCouponFragment).hideLoadingAndNetworkError(o as Boolean)
            4 -> with(target as PlatformActivity) {
                val isLoading = o as Boolean
                // Both branches call addCover() first, and coverWrapper is a nullable property, so
                // when it is null the show call is skipped.
                if (isLoading) {
                    addCover()
                    coverWrapper?.showLoading()
                } else {
                    addCover()
                    coverWrapper?.showSuccess()
                }
            }
            else -> with(target as PaymentSheetActivity) {
                val activityEvent = o as BaseSheetViewModel.Event?
                PaymentSheetActivity.G(this, activityEvent)
            }
        }
    }
}
