/*
 * Routes each LiveData change to one of several handlers picked by kind, which is fixed at
 * construction. The target is cast to the type that handler expects, so a kind paired with the
 * wrong target fails with a ClassCastException on the first change, not at construction. Kinds 0,
 * 2 and 3 wrap the target in a new observer on every change, so those wrappers keep no state
 * between changes.
 */
package app.account

import android.view.View

import androidx.lifecycle.Observer

import com.bumptech.glide.Glide
import com.talrivex.client.i.R
import com.talrivex.client.intl.cms.TacticDisplayObj
import com.talrivex.client.intl.cms.TacticObj
import com.talrivex.client.intl.common.pay.PaymentMethod
import com.talrivex.client.intl.order.detail.store.OrderDetailStoreActivity
import com.talrivex.client.intl.order.detail.store.rate.OrderRateBean
import com.talrivex.client.intl.voucher.checkout.VoucherCheckoutActivity
import com.talrivex.client.intl.voucher.checkout.VoucherPaymentMethodObserver
import com.stripe.android.stripe3ds2.transaction.ChallengeResult
import com.stripe.android.stripe3ds2.views.ChallengeActivity
import com.stripe.android.view.PaymentMethodsActivity

import kotlin.Result

import app.rate.RateDialogFragment
import orderlist.OpenLauncherMain
import orderlist.EmptyOrderObserver
import orderlist.StoreOrderListFragment
import com.lorsalin.lib.lki18n.LKI18nKit

/**
 * One observer class serving several LiveData sources; [kind] selects the handler and [target] holds the fragment/activity.
 */
class DispatchingObserver(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> MineTacticObserver(target).onChanged(value)

            // The value must be a non-null OrderRateBean because the cast is not nullable. Each
            // change shows a fresh RateDialogFragment with the tag "rate_show".
            1 -> (target as OrderDetailStoreActivity).apply {
                val orderRateBean = value as OrderRateBean
                RateDialogFragment().run {
                    data = orderRateBean
                    show(supportFragmentManager, "rate_show")
                }
            }

            2 -> EmptyOrderObserver(target as StoreOrderListFragment).onChanged(value)

            // Only this branch accepts a null value, because the cast is to PaymentMethod?.
            3 -> VoucherPaymentMethodObserver(target as VoucherCheckoutActivity).onChanged(value as PaymentMethod?)

            // Any kind other than 0 to 4 falls through to the PaymentMethodsActivity branch, which
            // expects a Result.
            4 -> ChallengeActivity.q(target as ChallengeActivity, value as ChallengeResult)

            else -> PaymentMethodsActivity.p(target as PaymentMethodsActivity, value as Result<*>)
        }
    }
}
