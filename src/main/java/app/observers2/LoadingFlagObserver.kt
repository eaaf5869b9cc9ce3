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
        when (kind) {
            0 -> ProductRefreshObserver(target as MenuTabFragment).onChanged(o as String?)
            2 -> with(target as RateActivity) {
                @Suppress("UNCHECKED_CAST")
                rateInfos = o as ArrayList<Any?>
            }
            3 -> with(target as OrderListCouponFragment) {
                // Needs a non-null Boolean.
                val hasError = o as Boolean
                if (hasError) {
                    // The refresh view is hidden only here. Clearing the error leaves its
                    // visibility unchanged.
                    binding.refresh.visibility = View.GONE
                    binding.errorView.visibility = View.VISIBLE
                    binding.errorView.setRetryAction(ReloadOrderListAction(
                        this))
                } else {
                    binding.errorView.visibility = View.GONE
                }
            }
            4 -> with(target as PlatformActivity) {
                val isLoading = o as Boolean
                if (isLoading) {
                    // addCover() runs in both branches before coverWrapper is used.
                    addCover()
                    coverWrapper?.showLoading()
                } else {
                    addCover()
                    coverWrapper?.showSuccess()
                }
            }
            else -> with(target as PaymentSheetActivity) {
                // Null events are passed through unchanged.
                val activityEvent = o as BaseSheetViewModel.Event?
                PaymentSheetActivity.G(this, activityEvent)
            }
        }
    }
}
