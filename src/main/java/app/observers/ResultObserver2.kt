/*
 * Routes each value from one shared observer type to a handler picked by an integer code fixed at
 * construction. The code decides both how the stored target is cast and which handler gets the
 * value. Cases 0, 2 and 3 build a new per-screen observer on every change and forward to it. The
 * other cases call a method on the target, or a static helper that takes the target as its first
 * argument.
 */
package app.observers

import com.talrivex.client.intl.preview.PreviewResultObserver
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View

import androidx.lifecycle.Observer

import com.talrivex.client.i.R
import com.talrivex.client.intl.login.CheckDigitCodeActivity
import com.talrivex.client.intl.login.LoginErrorObserver
import com.talrivex.client.intl.order.list.coupon.OrderListCouponViewModel
import com.talrivex.client.intl.preview.OrderPreviewActivity
import com.talrivex.client.intl.preview.bean.PreviewResultBean
import com.talrivex.client.intl.preview.bean.ShowProduct
import com.talrivex.client.intl.preview.databinding.ItemSimpleDescBinding
import com.talrivex.client.intl.preview.view.ProductLayoutManager
import com.talrivex.client.intl.productdetail.ProductDetailActivity
import com.talrivex.client.intl.productdetail.ProductPriceObserver
import com.talrivex.client.intl.productdetail.bean.ProductDetailBean
import app.dialog2.PlatformAlertDialog.DialogButton
import com.lorsalin.lib.lki18n.LKI18nKit
import com.stripe.android.googlepaylauncher.GooglePayLauncherResult
import com.stripe.android.googlepaylauncher.StripeGooglePayActivity
import com.stripe.android.paymentsheet.BaseAddPaymentMethodFragment
import com.stripe.android.paymentsheet.PaymentSheetActivity
import com.stripe.android.paymentsheet.ui.BaseSheetActivity
import com.stripe.android.ui.core.Amount

import callback.AddProductCallback
import callback.ProductDeleteCallback
import callback.ProductEditCallback
import order.coupon.OrderListCouponFragment
import app.dialog2.BaseDialogFragment
import app.dialog2.PlatformAlertDialogBuilder
import app.dialog2.PlatformAlertDialog
import font.FontLoader
import itemview.MultiTypeAdapter
import app.ui.VipCardClickListener
import app.preview.model.GiftItemModel
import app.preview.model.ProductItemModel
import app.order.preview.PriceFormatter
import app.checkout.promo.GiftTitleAdapter
import app.checkout.promo.OrderPreviewAdapter
import warmup.WarmupState
import warmup.WarmupTask

/**
 * The target and kind must belong to the same case below. A target of the wrong class is only
 * caught when the first value arrives, where the cast throws ClassCastException.
 */
class ResultObserver2(val target: Any, val kind: Int) : Observer<Any?> {
    /**
     * Each value is cast to the type its handler expects. The non-nullable casts in cases 0 and 3
     * throw on null, while the nullable casts in the other cases pass null through.
     */
    override fun onChanged(value: Any?) {
        // Any code outside 0 to 6, including negative ones, falls to the final branch.
        when (kind) {
            0 -> LoginErrorObserver(target as CheckDigitCodeActivity).onChanged(value as ApiResult)
            1 -> {
                (target as OrderListCouponFragment).onDeleteSuccess(value as Boolean?)
            }
            // The target is passed uncast, and the code 2 goes through unchanged.
            2 -> PreviewResultObserver(target, 2).onChanged(value)
            3 -> ProductPriceObserver(target as ProductDetailActivity).onChanged(value as ProductDetailBean)
            4 -> StripeGooglePayActivity.o(target as StripeGooglePayActivity, value as GooglePayLauncherResult?)
            5 -> BaseAddPaymentMethodFragment.o(target as BaseAddPaymentMethodFragment, value as Boolean?)
            6 -> PaymentSheetActivity.w(target as PaymentSheetActivity, value as Amount?)
            else -> BaseSheetActivity.p(target as BaseSheetActivity, value as Boolean?)
        }
    }
}
