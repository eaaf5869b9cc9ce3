/*
 * Sends each emitted value to one of eleven reactions chosen by kind: 0 through 9 by number, and
 * any other value to the add-payment-method branch. Some branches delegate to a freshly built
 * observer. Others act inline on the owner, such as posting a payment selection event or switching
 * a fragment between its loading and success views, or call static helpers on payment sheet
 * activities. Owner and value are untyped, so the casts on each emission are what tie a kind to
 * its source, and a mismatch throws ClassCastException.
 */
package app.observers2

import com.talrivex.client.intl.preview.PreviewRemarkConfigObserver
import android.text.Html
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import app.account.MineTabFragment
import app.account.MineProfileObserver
import app.checkout.ui.ActionClickListener
import app.checkout.ui.DispatchClickListener
import app.dialog2.BaseBindingFragment
import app.errors.ClickHandler
import app.errors.LoadingDialogFragment
import app.event.EventDispatcher
import app.net.Logger
import app.order.preview.RemarkConfirmCallback
import app.discount.listener.PaymentSelectEvent
import wk.DialogController
import wk.PopupTracker
import com.alibaba.android.arouter.launcher.ARouter
import app.trace.TraceLog
import app.voucher.click.EnjoyNowClick
import com.talrivex.client.i.R
import com.talrivex.client.intl.common.pay.PaymentMethod
import com.talrivex.client.intl.common.webdialog.WebDialogService
import com.talrivex.client.intl.mine.bean.MineBean
import com.talrivex.client.intl.mine.databinding.FragmentMineTabBinding
import com.talrivex.client.intl.order.list.coupon.OrderListCouponViewModel
import com.talrivex.client.intl.pay.strategy.impl.paylah.PayLahBindTipActivity
import com.talrivex.client.intl.preview.OrderPreviewActivity
import com.talrivex.client.intl.preview.bean.RemarkConfigBean
import com.talrivex.client.intl.productdetail.ProductDetailActivity
import com.talrivex.client.intl.productdetail.ProductDetailLoadingObserver
import com.talrivex.client.intl.push.bean.PushBean
import com.talrivex.client.intl.voucher.databinding.ActivityVoucherResultBinding
import com.talrivex.client.intl.voucher.result.PurchaseVoucherResultBean
import com.talrivex.client.intl.voucher.result.VoucherResultActivity
import com.talrivex.client.intl.voucher.result.VoucherResultObserver
import com.lorsalin.lib.lki18n.LKI18nKit
import com.stripe.android.paymentsheet.PaymentSheetActivity
import com.stripe.android.paymentsheet.model.PaymentSheetViewState
import com.stripe.android.paymentsheet.ui.BaseSheetActivity
import com.stripe.android.view.AddPaymentMethodActivity
import kotlin.Result
import order.coupon.OrderListCouponFragment
import order.preview.RemarkOptionRenderer

/**
 * Shared observer whose reaction is chosen by [kind]; [target] is the owner the reaction works on.
 */
class DispatchingObserver(
    val target: Any,
    val kind: Int,
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            // Because of type erasure, this cast only checks that the value is a Map, and the
            // String key type is not verified here.
            0 -> MenuPopupObserver(target as MenuTabFragment).onChanged(value as Map<String, Any?>)
            // Target and value are passed uncast, so any type checking is left to
            // MineProfileObserver.
            1 -> MineProfileObserver(target).onChanged(value)
            2 -> {
                (target as OrderListCouponFragment).onPushMessage(value as PushBean?)
            }
            3 -> {
                val bindTipActivity = target as PayLahBindTipActivity
                val paymentMethod = value as PaymentMethod?
                if (paymentMethod != null && paymentMethod.userEnableFlag != 0) {
                    val event = PaymentSelectEvent()
                    event.payment = paymentMethod
                    // The event is posted before finish, so the selection goes out even though
                    // this screen closes right after.
                    EventDispatcher.getDefault().post(event)
                    bindTipActivity.finish()
                }
            }
            // Target and value go through uncast, and 4 is passed on as that observer's own kind.
            4 -> PreviewRemarkConfigObserver(target, 4).onChanged(value)
            5 -> ProductDetailLoadingObserver(target as ProductDetailActivity).onChanged(value as Boolean)
            6 -> VoucherResultObserver(target as VoucherResultActivity).onChanged(value as PurchaseVoucherResultBean)
            7 -> {
                val baseFragment = target as BaseBindingFragment<*>
                // The cast is to a non-null Boolean, so a null emission throws here rather than
                // being treated as false.
                val needLoading = value as Boolean
                // attachViewWrapper is called before viewWrapper is read on every emission. If the
                // wrapper is still null, the safe calls below make the state change a no-op.
                baseFragment.attachViewWrapper()
                val stateController = baseFragment.viewWrapper
                // True shows the loading state and false shows success. This branch never sets an
                // error state.
                if (needLoading) {
                    stateController?.showLoading()
                } else {
                    stateController?.showSuccess()
                }
            }
            8 -> {
                // The cast to a function type is unchecked because of erasure, so only the
                // Function1 shape is verified, not its parameter types.
                PaymentSheetActivity.v(
                    target as Function1<PaymentSheetViewState?, Unit?>,
                    value as PaymentSheetViewState?
                )
            }
            9 -> {
                BaseSheetActivity.l(target as BaseSheetActivity<*>, value as Boolean?)
            }
            else -> {
                // This default branch catches every kind outside 0 to 9, including negative
                // values.
                AddPaymentMethodActivity.o(target as AddPaymentMethodActivity, value as Result<*>?)
            }
        }
    }
}
