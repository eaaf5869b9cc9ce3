package app.home.relay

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

// Observer shared by several owners; kind selects the owner type and how the payload is handled.
class DispatchObserver(val target: Any, val kind: Int) : Observer<Any> {
    override fun onChanged(payload: Any?) {
        when (kind) {
            0 -> {
                val view = target as HomeTabFragment
                val data = payload as Map<String, Any?>?
                val code = HomeTabFragment.zeroCode
                // Popups are skipped entirely once LaunchStatusManager reports initialized.
                if (!LaunchStatusManager.initialized) {
                    // Assumes a non-null payload here; a null map throws before any dialog work.
                    PopupTracker.record("1", data!!)
                    val url = data.get("popupLinkUrl")
                    // A missing or non-string popupLinkUrl shows nothing, though the popup was
                    // already recorded.
                    if (url is String) {
                        val dialog = ARouter.getInstance().navigation(RouteWebDialog::class.java) as RouteWebDialog?
                        if (dialog?.dialog?.dialog?.isShowing == true) {
                            val logger = Logger.tree
                            logger.tag("WebDialog")
                            logger.log("other dialog is showing, so not show home dialog")
                        } else {
                            // The previous home dialog is dismissed first; a failure there is only
                            // printed so the new dialog still opens.
                            try {
                                val savedRef = view.pendingRefresher
                                savedRef?.dismiss()
                            } catch (exc: Exception) {
                                exc.printStackTrace()
                            }
                            val service = ARouter.getInstance().navigation(WebDialogService::class.java) as WebDialogService?
                            var fresh: DialogController? = null
                            if (service != null) {
                                val fragmentManager = view.requireActivity().supportFragmentManager
                                // If the service is not registered, fresh stays null and the saved
                                // reference is cleared.
                                fresh = service.showWebDialog(fragmentManager, url, WebDialogService.AlwaysTrueFunction)
                            }
                            // Stored so the next popup can dismiss this one.
                            view.pendingRefresher = fresh
                        }
                    }
                }
            }
            1 -> {
                val view = target as LoginActivity
                // Non-null cast: a null payload throws here.
                val flag = payload as Boolean
                val code = LoginActivity.DEFAULT_CODE
                val layout = (view.binding as LoginActivityBinding).flTripartiteLoginMethod
                layout.visibility = if (flag) View.VISIBLE else View.GONE
            }
            2 -> {
                val view = target as MenuTabFragment
                val message = payload as PushBean?
                val index = MenuTabFragment.defaultIndex
                val logger = Logger.tree
                logger.tag("test----")
                logger.log("menu tab push event:$message")
                // Only type 407 pushes aimed at page 1 trigger a real-time popup.
                if (message?.type == 407 && message.entity?.pageId == 1) {
                    (view.viewModel as MenuViewModel).popupRealTime(message.entity?.popMsgId)
                }
            }
            3 -> {
                val view = target as OrderDetailCouponActivity
                val message = payload as PushBean?
                val code = OrderDetailCouponActivity.DEFAULT_CODE
                // Only type 406 pushes reload the coupon detail; the false argument is passed
                // through unchanged.
                if (message?.type == 406) {
                    view.viewModel.detailData(view.orderId, false)
                }
            }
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
