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

    /**
     * The cast to the target type and the value type is unchecked at runtime until it runs, so a
     * wrong kind/target pairing fails here with ClassCastException rather than at registration.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> MineTacticObserver(target).onChanged(value)

            1 -> (target as OrderDetailStoreActivity).apply {
                val orderRateBean = value as OrderRateBean
                RateDialogFragment().run {
                    data = orderRateBean
                    show(supportFragmentManager, "rate_show")
                }
            }

            2 -> EmptyOrderObserver(target as StoreOrderListFragment).onChanged(value)

            3 -> (target as VoucherCheckoutActivity).apply {
                val paymentMethod = value as PaymentMethod?
                val enabled = paymentMethod != null
                binding.vCheckout.btnCheckout.isEnabled = enabled
                if (paymentMethod == null) {
                    binding.vPayInfo.tvPaymentDesc.visibility = View.GONE
                    binding.vPayInfo.ivPayType.visibility = View.GONE
                    binding.vPayInfo.tvPayType.text = LKI18nKit.getString("common_select_payment_method", "----")
                }
                paymentMethod?.run {
                    // Card tail number wins when present; otherwise the channel name is shown.
                    binding.vPayInfo.tvPayType.text =
                        if (!paymentMethod.cardTailNumber.isNullOrBlank()) paymentMethod.cardTailNumber else channelName
                    binding.vPayInfo.ivPayType.visibility = View.VISIBLE
                    // A null icon becomes an empty string so Glide falls back to the default
                    // drawable instead of receiving null.
                    Glide.with(applicationContext).load(paymentMethod.channelIcon ?: "")
                        .f(R.drawable.icon_pay_method_default).into(binding.vPayInfo.ivPayType)
                    // The description is hidden first so a blank description from this method
                    // never leaves the previous method's text visible.
                    binding.vPayInfo.tvPaymentDesc.visibility = View.GONE
                    if (!paymentMethod.paymentDesc.isNullOrBlank()) {
                        binding.vPayInfo.tvPaymentDesc.visibility = View.VISIBLE
                        binding.vPayInfo.tvPaymentDesc.text = paymentMethod.paymentDesc
                    }
                }
            }

            // Any kind other than 0 to 4 is treated as the payment-methods result.
            4 -> ChallengeActivity.q(target as ChallengeActivity, value as ChallengeResult)

            else -> PaymentMethodsActivity.p(target as PaymentMethodsActivity, value as Result<*>)
        }
    }
}
