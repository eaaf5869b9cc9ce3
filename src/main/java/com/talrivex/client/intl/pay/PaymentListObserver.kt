package com.talrivex.client.intl.pay

import android.view.View
import androidx.lifecycle.Observer
import com.talrivex.client.intl.common.pay.PaymentListBean

/**
 * Fills the payment select page's bound and other method lists from a channel list result
 * (the page's case of the merged app.observers.DispatchObserver).
 */
class PaymentListObserver(private val target: PaymentSelectActivity) : Observer<PaymentListBean> {

    override fun onChanged(value: PaymentListBean) {

        target.binding.apply {

            // Each list is cleared before it is filled, so repeated updates do not
            // duplicate payment rows; an empty or null list hides its section.
            val boundList = value.usedChannels

            if (boundList.isNullOrEmpty()) {

                llBoundPaymentListContainer.visibility = View.GONE

                tvOtherPaymentTitle.visibility = View.GONE

            } else {

                llBoundPaymentListContainer.visibility = View.VISIBLE

                llBoundPaymentList.removeAllViews()

                for (payment in boundList) {

                    target.addPaymentView(payment, llBoundPaymentList)

                }

            }

            val otherList = value.otherChannels

            if (otherList.isNullOrEmpty()) {

                llOtherPaymentListContainer.visibility = View.GONE

            } else {

                llOtherPaymentListContainer.visibility = View.VISIBLE

                llOtherPaymentList.removeAllViews()

                for (payment in otherList) {

                    target.addPaymentView(payment, llOtherPaymentList)

                }

            }

            // The checked state is applied again after rebuild, because the newly added
            // rows start without it.
            target.viewModel.checkedPayment.value?.let { target.updateCheckedStates(it) }

        }
    }
}
