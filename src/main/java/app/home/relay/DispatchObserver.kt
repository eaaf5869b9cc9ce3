/*
 * Relays one observer callback to one of several owner-specific handlers, chosen by the integer
 * kind fixed at construction. Each branch casts target to the owner type that kind expects and
 * casts the payload to the matching value type, so a kind paired with the wrong target or payload
 * fails with a cast exception on the first emission. Kinds 0–3 and 5 wrap the target in a new
 * handler object on every emission. Kinds 4, 6 and 7 hand the values straight to the target or to
 * a static helper.
 */
package app.home.relay

import app.observers2.MenuPushObserver
import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import app.config.PaymentNavigator
import app.observers2.MenuTabFragment
import app.voucher.checkout.CouponDetailRouteAction
import com.talrivex.client.intl.common.LaunchStatusManager
import com.talrivex.client.intl.common.pay.PaymentMethod
import com.talrivex.client.intl.common.webdialog.WebDialogService
import com.talrivex.client.intl.login.LoginActivity
import com.talrivex.client.intl.login.databinding.LoginActivityBinding
import com.talrivex.client.intl.menu.MenuViewModel
import com.talrivex.client.intl.order.databinding.FragmentOrderListCouponBinding
import com.talrivex.client.intl.order.detail.coupon.CouponOrderPushObserver
import com.talrivex.client.intl.order.detail.coupon.OrderDetailCouponActivity
import com.talrivex.client.intl.push.bean.PushBean
import com.talrivex.client.intl.voucher.member.MemberCheckoutActivity
import com.talrivex.client.intl.voucher.member.MemberOrderCreatedObserver
import com.talrivex.client.intl.voucher.member.MemberCheckoutViewModel
import com.talrivex.client.intl.voucher.purchase.bean.PurchaseVoucherConfigBean
import com.talrivex.client.intl.webpage.RouteWebDialog
import com.stripe.android.model.Address
import com.stripe.android.payments.paymentlauncher.PaymentLauncherConfirmationActivity
import com.stripe.android.payments.paymentlauncher.PaymentResult
import com.stripe.android.paymentsheet.paymentdatacollection.CardDataCollectionFragment
import com.stripe.android.stripe3ds2.transaction.ChallengeRequestResult
import com.stripe.android.stripe3ds2.views.ChallengeFragment
import app.net.Logger
import com.alibaba.android.arouter.launcher.ARouter
import order.coupon.OrderListCouponFragment
import com.talrivex.client.intl.order.list.coupon.bean.CouponOrderListItemBean
import wk.DialogController
import wk.PopupTracker
import com.talrivex.client.intl.login.EmailLoginSwitchObserver

// Observer shared by several owners; kind selects the owner type and how the payload is handled.
class DispatchObserver(val target: Any, val kind: Int) : Observer<Any> {
    /**
     * Nothing is kept between calls: the wrapped handlers are created per emission, so they cannot
     * carry state from one value to the next.
     */
    override fun onChanged(payload: Any?) {
        when (kind) {
            // The payload is cast to a nullable map, so a null emission reaches the handler as
            // null instead of failing here.
            0 -> HomeDialogObserver(target as HomeTabFragment).onChanged(payload as Map<String, Any?>?)
            // The cast is to non-null Boolean, so the observed source must never emit null for
            // this kind.
            1 -> EmailLoginSwitchObserver(target as LoginActivity).onChanged(payload as Boolean)
            2 -> MenuPushObserver(target as MenuTabFragment).onChanged(payload as PushBean)
            3 -> CouponOrderPushObserver(target as OrderDetailCouponActivity).onChanged(payload as PushBean)
            // Generics are erased at runtime, so only the ArrayList type is checked here; a list
            // holding other element types fails later, when its items are read.
            4 -> (target as OrderListCouponFragment).setData(payload as ArrayList<CouponOrderListItemBean>?)
            5 -> MemberOrderCreatedObserver(target as MemberCheckoutActivity).onChanged(payload as String)
            6 -> {
                PaymentLauncherConfirmationActivity.l(target as PaymentLauncherConfirmationActivity, payload as PaymentResult?)
            }
            7 -> {
                CardDataCollectionFragment.p(target as CardDataCollectionFragment, payload as Address?)
            }
            else -> {
                // Every kind other than 0–7, including negative values, lands here and requires a
                // ChallengeFragment target.
                ChallengeFragment.m(target as ChallengeFragment, payload as ChallengeRequestResult?)
            }
        }
    }
}
