/*
 * Routes one LiveData value to screen-specific handling chosen by kind, so a single Observer class
 * can serve several screens. onChanged casts outer and the value to the types that kind expects.
 * For most kinds it builds a fresh delegate observer on every change and forwards to it, so no
 * delegate state lasts between changes. A kind that doesn't match outer's real type or the value's
 * type makes a cast fail.
 */
package app.cart

import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.StrikethroughSpan
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import ca.CommonUtils
import com.bumptech.glide.Glide
import com.talrivex.client.i.R
import com.talrivex.client.intl.cart.bean.CartContentBean
import com.talrivex.client.intl.cart.databinding.FragmentCartBinding
import com.talrivex.client.intl.common.pay.PaymentMethod
import com.talrivex.client.intl.home.HomeViewModel
import com.talrivex.client.intl.login.CheckDigitCodeActivity
import com.talrivex.client.intl.login.databinding.ActivityCheckDigitCodeBinding
import com.talrivex.client.intl.login.objs.VerifyCodeObj
import com.talrivex.client.intl.order.detail.coupon.CouponOrderCancelObserver
import com.talrivex.client.intl.order.detail.coupon.OrderDetailCouponActivity
import com.talrivex.client.intl.push.bean.PushBean
import com.talrivex.client.intl.voucher.databinding.ActivityMemberCheckoutBinding
import com.talrivex.client.intl.voucher.member.MemberCheckoutActivity
import com.talrivex.client.intl.voucher.member.MemberPaymentMethodObserver
import app.dialog2.PlatformAlertDialog.DialogButton
import com.lorsalin.lib.lki18n.LKI18nKit
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.core.business.exposure.SAExposureData
import com.stripe.android.stripe3ds2.views.ChallengeFragment
import app.observers.ResendCountDownTimer
import checkout.state.CheckoutStore
import app.dialog2.PlatformAlertDialog
import app.menu.dialog.MenuDialogManager
import app.net.Logger
import app.observer.DelayedAction
import app.home.relay.HomeTabFragment
import java.math.RoundingMode
import java.text.DecimalFormat
import org.json.JSONObject
import com.talrivex.client.intl.login.VerifyCodeSentObserver

/**
 * Shared LiveData observer; [kind] selects which screen [outer] is and how the value is handled.
 */
class ObserverDispatcher(
    val outer: Any,
    val kind: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            // Non-null cast: a null value fails here and never reaches the delegate. outer is
            // passed on uncast, together with 0.
            0 -> CartContentObserver(outer, 0).onChanged(value as CartContentBean)
            1 -> {
                val fragmentHomeTab = outer as HomeTabFragment
                // Nullable cast, so a null push, entity or orderId just skips the call. The order
                // id's value is unused: only its presence triggers featOrderTips.
                val push = value as PushBean?
                push?.entity?.orderId?.let {
                    (fragmentHomeTab.getViewModel() as HomeViewModel).featOrderTips()
                }
            }
            2 -> VerifyCodeSentObserver(outer as CheckDigitCodeActivity).onChanged(value as VerifyCodeObj)
            // Boolean is cast non-null, so a null value fails here.
            3 -> CouponOrderCancelObserver(outer as OrderDetailCouponActivity).onChanged(value as Boolean)
            // The nullable cast lets a null PaymentMethod through to the delegate.
            4 -> MemberPaymentMethodObserver(outer as MemberCheckoutActivity).onChanged(value as PaymentMethod?)
            else -> {
                // Any kind other than 0 to 4 lands here, including negative values. The value may
                // be null.
                ChallengeFragment.p(outer as ChallengeFragment, value as String?)
            }
        }
    }
}
