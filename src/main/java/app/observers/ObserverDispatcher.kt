/*
 * A single LiveData Observer class that sends each change to a handler picked by what, casting
 * both owner and value to the types that case needs. Cases 0, 1, 3, 4 and 5 build a fresh handler
 * object for every change and forward the value to it. Case 2 acts inline, while case 6 and the
 * else branch forward to members of payment-library classes. A wrong owner or value type fails
 * with ClassCastException when a value arrives, not when the observer is registered.
 */
package app.observers

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Observer
import app.account.MemberInfoObserver
import app.account.MineTabFragment
import orderlist.RefreshFinishObserver
import orderlist.StoreOrderListFragment
import com.bumptech.glide.Glide
import com.lorsalin.lib.lki18n.LKI18nKit
import com.talrivex.client.i.R
import com.talrivex.client.intl.login.InfoCompleteActivity
import com.talrivex.client.intl.login.objs.LoginType
import com.talrivex.client.intl.login.objs.event.InfoCompletedEvent
import com.talrivex.client.intl.mine.bean.MemberInfo
import com.talrivex.client.intl.order.detail.store.OrderDetailStoreActivity
import com.talrivex.client.intl.pay.strategy.impl.torrovan.google.Google2c2pActivity
import com.talrivex.client.intl.pay.strategy.impl.torrovan.google.GooglePayFailObserver
import com.talrivex.client.intl.push.bean.PushBean
import com.talrivex.client.intl.voucher.checkout.VoucherCheckoutActivity
import com.talrivex.client.intl.voucher.checkout.VoucherPreviewObserver
import com.talrivex.client.intl.voucher.databinding.ItemVoucherCheckoutBinding
import com.talrivex.client.intl.voucher.databinding.ItemVoucherExtraCostBinding
import com.talrivex.client.intl.voucher.purchase.bean.PurchaseVoucherConfigBean
import com.stripe.android.paymentsheet.PaymentSheetAddPaymentMethodFragment
import com.stripe.android.paymentsheet.model.PaymentSelection
import com.stripe.android.view.PaymentMethodsActivity
import appcontext.AppContextHolder
import config.ConfigRepository
import events.EventCenter
import app.order.preview.PriceFormatter
import com.alibaba.android.arouter.launcher.ARouter
import com.talrivex.client.intl.login.InfoErrorObserver

class ObserverDispatcher(val owner: Any, val what: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (what) {
            // The cast is non-nullable, so a null value is not accepted in this case.
            0 -> InfoErrorObserver(owner as InfoCompleteActivity).onChanged(value as ApiResult)
            // owner is forwarded uncast, so any type checks are left to MemberInfoObserver.
            1 -> MemberInfoObserver(owner).onChanged(value)
            2 -> {
                // A null bean is allowed, and the safe calls then yield null for the comparison
                // below.
                val bean: PushBean? = value as PushBean?
                val detailActivity = owner as OrderDetailStoreActivity
                // Reloads only for a push about the order this screen shows. With a null bean, it
                // reloads only when orderId is null too.
                if (bean?.entity?.orderId == detailActivity.orderId) detailActivity.viewModel.orderDetail(detailActivity.orderId,false)
            }
            3 -> RefreshFinishObserver(owner as StoreOrderListFragment).onChanged(value)
            4 -> GooglePayFailObserver(owner as Google2c2pActivity).onChanged(value as String?)
            // This is a non-nullable cast, so a null configuration value throws here.
            5 -> VoucherPreviewObserver(owner as VoucherCheckoutActivity).onChanged(value as PurchaseVoucherConfigBean)
            6 -> {
                val model = value as PaymentSelection
                PaymentSheetAddPaymentMethodFragment.r(owner as PaymentSheetAddPaymentMethodFragment, model)
            }
            else -> {
                // Every what from 7 upward, and any negative value, reaches this branch, where
                // value must be a non-null String.
                val model = value as String
                PaymentMethodsActivity.o(owner as PaymentMethodsActivity, model)
            }
        }
    }
}
