/*
 * Routes each value from a lifecycle Observer to a screen chosen by an integer code. The code
 * passed as entity at construction picks one branch for every change. Inside that branch, obj is
 * cast to that branch's activity or fragment type, so a mismatched pair throws ClassCastException.
 * Most branches build a fresh per-screen delegate observer and forward the value to it. The others
 * call static helpers on Stripe activity classes, or write straight into a fragment.
 */
package app.observers

import com.talrivex.client.intl.preview.PreviewPaymentMethodObserver
import androidx.lifecycle.Observer
import android.content.res.Resources
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.talrivex.client.i.R
import com.talrivex.client.intl.common.objs.AccountObj
import com.talrivex.client.intl.common.pay.PaymentMethod
import com.talrivex.client.intl.login.CheckDigitCodeActivity
import com.talrivex.client.intl.login.LoginActivity
import com.talrivex.client.intl.login.objs.event.InfoCompletedEvent
import com.talrivex.client.intl.pay.PaymentSelectActivity
import com.talrivex.client.intl.pay.CheckedPaymentObserver
import com.talrivex.client.intl.pay.strategy.impl.torrovan.wechat.activity.Wechat2c2pActivity
import com.talrivex.client.intl.pay.strategy.impl.torrovan.wechat.activity.WechatPayStatusObserver
import com.talrivex.client.intl.preview.OrderPreviewActivity
import com.talrivex.client.intl.preview.OrderPreviewModel
import com.talrivex.client.intl.preview.bean.PreviewResultBean
import com.talrivex.client.intl.productdetail.MatchComboObserver
import com.talrivex.client.intl.productdetail.ProductDetailActivity
import com.talrivex.client.intl.productdetail.bean.MatchComboBean
import com.talrivex.client.intl.productdetail.databinding.ItemDetailRecommendedPackageBinding
import com.talrivex.client.intl.voucher.bean.PositionContent
import com.talrivex.client.intl.voucher.purchase.VoucherPurchaseFragment
import com.lorsalin.lib.lki18n.LKI18nKit
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncherActivity
import com.stripe.android.paymentsheet.PaymentSheetActivity
import com.stripe.android.paymentsheet.ui.BaseSheetActivity
import account.AccountManager
import app.observers2.MenuTabFragment
import app.observers2.RefreshFinishObserver
import app.productdetail.listeners.ClickDelegateListener
import app.voucher.view.GlideImageLoader
import app.net.Logger
import order.coupon.OrderListCouponFragment
import productdetail.ComboDetailClickAction
import org.greenrobot.eventbus.EventBus
import fonts.FontLoader
import java.math.RoundingMode
import java.text.DecimalFormat
import com.talrivex.client.intl.login.BindPhoneObserver
import com.talrivex.client.intl.login.LoggedInObserver

/**
 * obj is the receiver of every delivered value and entity never changes, so one instance always
 * serves the same screen.
 */
class ResultObserver(val obj: Any, val entity: Int) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        when (entity) {
            // Codes 9 and 10 and the else branch pass the cast activity and value to static
            // single-letter helpers on Stripe classes.
            GOOGLE -> {
                val googleActivity = obj as GooglePayPaymentMethodLauncherActivity
                val params: GooglePayPaymentMethodLauncher.Result = t as GooglePayPaymentMethodLauncher.Result
                GooglePayPaymentMethodLauncherActivity.l(googleActivity, params)
            }
            PAYMENT_SHEET -> {
                val paymentSheet = obj as PaymentSheetActivity
                val isPaymentSheet: Boolean = t as Boolean
                PaymentSheetActivity.u(paymentSheet, isPaymentSheet)
            }
            // Branches 7, 6, 5, 4, 2 and 1 create a new delegate on each change and use nullable
            // casts, so a null value reaches the delegate.
            SUBTYPE_PRODUCT_DETAIL -> MatchComboObserver(obj as ProductDetailActivity).onChanged(t as MatchComboBean?)
            // obj goes to the delegate uncast, together with the literal 6, which matches this
            // branch's own code.
            SUBTYPE_ORDER_PREVIEW -> PreviewPaymentMethodObserver(obj, 6).onChanged(t)
            SUBTYPE_PAY_2C2P_WECHAT -> WechatPayStatusObserver(obj as Wechat2c2pActivity).onChanged(t as String?)
            SUBTYPE_SELECTED_PAYMENT -> CheckedPaymentObserver(obj as PaymentSelectActivity).onChanged(t as PaymentMethod?)
            // The Boolean is forwarded straight to the fragment; because the cast is non-null, a
            // null value makes it throw.
            SUBTYPE_ORDER_LIST_COUPON -> {
                (obj as OrderListCouponFragment).setCanLoadMore(t as Boolean)
            }
            SUBTYPE_MENU_CATEGORY_SYNC -> RefreshFinishObserver(obj as MenuTabFragment).onChanged(t as Int?)
            SUBTYPE_NAME -> LoggedInObserver(obj as LoginActivity).onChanged(t as AccountObj?)
            // Unlike the neighbouring delegate branches, this cast to Boolean is non-null, so a
            // null value throws instead of reaching BindPhoneObserver.
            SUBTYPE_RESEND_CODE -> BindPhoneObserver(obj as CheckDigitCodeActivity).onChanged(t as Boolean)
            SUBTYPE_VOUCHER_PURCHASE_BANNER_POSITION -> {
                val voucherPurchaseFragment = obj as VoucherPurchaseFragment
                // The cast checks only that t is a List; element types are checked once each
                // positionContent is read.
                val positionContentList: List<PositionContent> = t as List<PositionContent>
                // Each entry whose sort equals 1 triggers its own setData call; other entries are
                // skipped, and an empty list changes nothing.
                for (positionContent in positionContentList) {
                    if (positionContent.sort == 1) {
                        // A null hoverContentUrl is replaced with an empty string, so the
                        // GlideImageLoader always gets a one-element list.
                        voucherPurchaseFragment.binding.rlBanner.vBanner.setData(voucherPurchaseFragment,
                            GlideImageLoader(listOf(positionContent.hoverContentUrl?:"")))
                    }
                }
            }
            else -> {
                // Any entity outside 0 to 10 lands here and is treated as a BaseSheetActivity with
                // a non-null Boolean value.
                val bottomSheet = obj as BaseSheetActivity
                val isBottomSheet: Boolean = t as Boolean
                BaseSheetActivity.s(bottomSheet, isBottomSheet)
            }
        }
    }

    /**
     * The constants are private, so creators pass raw numbers, for example 8 for the voucher
     * banner; each of 0 to 10 is used once.
     */
    companion object {
        private const val GOOGLE = 9
        private const val PAYMENT_SHEET = 10
        private const val SUBTYPE_MENU_CATEGORY_SYNC = 2
        private const val SUBTYPE_NAME = 1
        private const val SUBTYPE_ORDER_LIST_COUPON = 3
        private const val SUBTYPE_ORDER_PREVIEW = 6
        private const val SUBTYPE_PAY_2C2P_WECHAT = 5
        private const val SUBTYPE_PRODUCT_DETAIL = 7
        private const val SUBTYPE_RESEND_CODE = 0
        private const val SUBTYPE_SELECTED_PAYMENT = 4
        private const val SUBTYPE_VOUCHER_PURCHASE_BANNER_POSITION = 8
    }
}
