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
    override fun onChanged(payload: Any?) {
        when (kind) {
            0 -> HomeDialogObserver(target as HomeTabFragment).onChanged(payload as Map<String, Any?>?)
            1 -> EmailLoginSwitchObserver(target as LoginActivity).onChanged(payload as Boolean)
            2 -> MenuPushObserver(target as MenuTabFragment).onChanged(payload as PushBean)
            3 -> CouponOrderPushObserver(target as OrderDetailCouponActivity).onChanged(payload as PushBean)
            4 -> (target as OrderListCouponFragment).setData(payload as ArrayList<CouponOrderListItemBean>?)
            5 -> {
                val view = target as MemberCheckoutActivity
                // Payload must be a non-null order id string.
                val orderId = payload as String
                val index = MemberCheckoutActivity.defaultIndex
                val method = (view.viewModel as MemberCheckoutViewModel).paymentMethod.value
                    as PaymentMethod?
                val preview = (view.viewModel as MemberCheckoutViewModel).previewResult.value
                    as PurchaseVoucherConfigBean?
                val total = preview?.discountPrice ?: 0.0
                // Set before navigation so the checkout screen can report the selection back for
                // this order.
                PaymentNavigator.onSelectCallback = CouponDetailRouteAction(orderId, view)
                val route = ARouter.getInstance().build("/payment/checkout")
                route.extras.putString("orderId", orderId)
                // orderType "2" is passed as a fixed value for this checkout.
                route.extras.putString("orderType", "2")
                route.extras.putSerializable("paymentMethod", method)
                route.extras.putDouble("amount", total)
                // NEW_TASK lets the route start outside an activity-task context.
                route.withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                route.navigation()
            }
            6 -> {
                PaymentLauncherConfirmationActivity.l(target as PaymentLauncherConfirmationActivity, payload as PaymentResult?)
            }
            7 -> {
                CardDataCollectionFragment.p(target as CardDataCollectionFragment, payload as Address?)
            }
            else -> {
                ChallengeFragment.m(target as ChallengeFragment, payload as ChallengeRequestResult?)
            }
        }
    }
}
