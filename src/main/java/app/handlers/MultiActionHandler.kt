/*
 * Serves as action source, refresh listener and token-task listener for a single stored value
 * whose expected type depends on the callback. execute treats it as a PaymentCardPresenter.
 * onRefresh picks the menu fragment or the coupon fragment by kind. onComplete treats it as an
 * FcmTokenHolder.
 */
package app.handlers

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.talrivex.client.intl.order.databinding.FragmentOrderListCouponBinding
import com.talrivex.client.intl.order.list.coupon.OrderListCouponViewModel
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import app.observers2.MenuTabFragment
import mo.FcmTokenHolder
import app.net.Logger
import te.OnSuccessListener
import te.Task
import xc.ActionGuard.ActionSource
import order.coupon.CouponRefreshListener
import order.coupon.OrderListCouponFragment

class MultiActionHandler(val value: Any?, val kind: Int) : ActionSource, OnRefreshListener,
    OnSuccessListener<String> {
    override fun execute(): Any? {
        with(value as PaymentCardPresenter) {
            delegate.requestCards()
        }
        // Returns null once the card request has been started.
        return null
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        when (kind) {
            1 -> with(value as MenuTabFragment) {
                // Clears both selections and the label before refreshMenu, so the menu reloads
                // with nothing selected.
                primarySelection = null
                secondarySelection = null
                selectionLabel = ""
                refreshMenu()
                currentFragment?.let { fragmentHost.refresh(it) }
            }
            else -> CouponRefreshListener(value as OrderListCouponFragment).onRefresh(refreshLayout as com.scwang.smart.refresh.layout.api.RefreshLayout)
        }
    }

    override fun onComplete(task: Task<String>) {
        with(value as FcmTokenHolder) {
            // A failed task is logged and leaves the stored token as it was.
            if (!task.isSuccessful()) {
                Logger.instance.logError("Fetching FCM registration token failed", task.getException())
                return
            }

            // Get new FCM registration token
            val tokenFetched = task.getResult()
            // Listeners fire only on a change: an equal token returns early without notifying.
            if (token == tokenFetched) {
                return
            }
            token = tokenFetched
            FcmTokenHolder.callbacks.listener?.invoke(token)
        }
    }
}
