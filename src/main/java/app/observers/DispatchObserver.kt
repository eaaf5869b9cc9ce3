/*
 * Routes observer notifications to per-screen handling. Each DispatchObserver holds a screen
 * object and an integer kind. On every change it casts both the screen and the value to the types
 * that kind expects. Most kinds build a fresh screen-specific observer and forward the value to
 * it. Kinds 2 and 3 act on the screen directly, and the fallback hands off to
 * PaymentSheetActivity. No state survives between calls beyond the two constructor values, so one
 * instance can serve repeated notifications.
 */
package app.observers

import com.talrivex.client.intl.preview.PreviewShopObserver
import account.AccountManager
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import appcontext.AppContextHolder
import app.discount.listener.VoucherClickHandler
import com.bumptech.glide.Glide
import com.garrovo.pgw.sdk.android.model.api.TransactionResultResponse
import com.talrivex.client.i.R
import com.talrivex.client.intl.common.lkb.LKBEventPoster
import com.talrivex.client.intl.common.objs.AccountObj
import com.talrivex.client.intl.common.objs.ShopObj
import com.talrivex.client.intl.common.pay.PaymentListBean
import com.talrivex.client.intl.login.CheckDigitCodeActivity
import com.talrivex.client.intl.login.objs.LoginType
import com.talrivex.client.intl.login.objs.event.InfoCompletedEvent
import com.talrivex.client.intl.order.databinding.ActivityRateBinding
import com.talrivex.client.intl.order.databinding.FragmentOrderListCouponBinding
import com.talrivex.client.intl.order.detail.rate.RateActivity
import com.talrivex.client.intl.pay.PaymentSelectActivity
import com.talrivex.client.intl.pay.PaymentListObserver
import com.talrivex.client.intl.pay.databinding.ActivityPaymentSelectBinding
import com.talrivex.client.intl.pay.strategy.impl.torrovan.wechat.activity.Wechat2c2pActivity
import com.talrivex.client.intl.pay.strategy.impl.torrovan.wechat.activity.WechatPayObserver
import com.talrivex.client.intl.preview.OrderPreviewActivity
import com.talrivex.client.intl.preview.databinding.ActivityOrderPreviewBinding
import com.talrivex.client.intl.productdetail.ProductDetailActivity
import com.talrivex.client.intl.productdetail.ProductDetailObserver
import com.talrivex.client.intl.productdetail.bean.ProductDetailBean
import com.talrivex.client.intl.productdetail.databinding.ActivityProductDetailBinding
import com.talrivex.client.intl.productdetail.databinding.ItemCelebrityCommentBinding
import com.talrivex.client.intl.productdetail.view.DetailsView
import com.talrivex.client.intl.voucher.databinding.FragmentVoucherPurchaseBinding
import com.talrivex.client.intl.voucher.databinding.ItemVoucherBinding
import com.talrivex.client.intl.voucher.purchase.VoucherPurchaseFragment
import com.talrivex.client.intl.voucher.purchase.VoucherConfigObserver
import com.talrivex.client.intl.voucher.purchase.bean.PurchaseVoucherBean
import com.talrivex.client.intl.voucher.purchase.bean.PurchaseVoucherConfigBean
import com.talrivex.client.platform.PlatformActivity
import app.dialog2.PlatformAlertDialog
import com.lorsalin.lib.lki18n.LKI18nKit
import com.stripe.android.paymentsheet.PaymentSheetActivity
import com.stripe.android.paymentsheet.PaymentSheetResult
import config.ProductDetailDisplayState
import order.coupon.OrderListCouponFragment
import events.EventDispatcher
import image.loadImage
import kotlinx.coroutines.launch
import app.ui.BenefitClickListener
import app.net.Logger
import app.observers2.MenuTabFragment
import app.observers2.MenuAccountObserver
import app.order.preview.PriceFormatter
import productdetail.ActivityCancelAction
import productdetail.ProductBottomBenefitLoader
import productdetail.ProductImageBannerAdapter
import productdetail.ShowNutriGradeAction
import com.alibaba.android.arouter.launcher.ARouter
import tasks.MainThreadTasks
import tracker.PageLoadTracker
import app.voucher.view.VoucherAmountChangeListener
import app.voucher.view.VoucherItemPool
import com.talrivex.client.intl.login.LoginSuccessObserver

/**
 * Observer shared by several screens; [kind] selects which screen [target] is
 * and how the changed value is applied to it.
 */
class DispatchObserver(
    val target: Any?,
    val kind: Int
) : Observer<Any?> {

    /**
     * Each call creates a new delegate rather than caching one, so a delegate sees only the value
     * passed in and keeps nothing between notifications.
     */
    override fun onChanged(value: Any?) {

        // A kind paired with the wrong target or value type throws at the cast. For example, kind
        // 0 with a MenuTabFragment target fails before any screen code runs. Kinds outside 0 to 8,
        // including negatives, fall to the else branch.
        when (kind) {

            // The non-null cast means a null account makes this branch throw, unlike kind 1, which
            // accepts null.
            0 -> LoginSuccessObserver(target as CheckDigitCodeActivity).onChanged(value as AccountObj)

            1 -> MenuAccountObserver(target as MenuTabFragment).onChanged(value as AccountObj?)

            // The value is only type-checked as a nullable Boolean, and the screen change below
            // happens whatever it holds, even null.
            2 -> { target as RateActivity; value as Boolean?

                (target.binding as ActivityRateBinding).apply {

                    // Hides the editing area and shows the finished one. Both visibilities are set
                    // explicitly, so the outcome holds whatever state the views were in before.
                    rateEditView.visibility = View.GONE

                    rateEditFinish.visibility = View.VISIBLE

                }

            }

            // The nullable Int is passed straight through, so a null value reaches the fragment
            // unchanged.
            3 -> (target as OrderListCouponFragment).setRefreshAndHideLoading(value as Int?)

            // PaymentListBean is cast as non-null, so a null payment list throws here instead of
            // reaching the activity.
            4 -> PaymentListObserver(target as PaymentSelectActivity).onChanged(value as PaymentListBean)

            5 -> WechatPayObserver(target as Wechat2c2pActivity).onChanged(value as TransactionResultResponse?)

            // Unlike the other delegates, this one receives the untyped target and value plus the
            // kind number 6, leaving all casting to it.
            6 -> PreviewShopObserver(target, 6).onChanged(value)

            7 -> ProductDetailObserver(target as ProductDetailActivity).onChanged(value as ProductDetailBean?)

            // The cast is non-null, so a null config throws here instead of reaching the fragment.
            8 -> VoucherConfigObserver(target as VoucherPurchaseFragment).onChanged(value as PurchaseVoucherConfigBean)

            else -> { target as PaymentSheetActivity; value as PaymentSheetResult

                // Reached for every kind not matched above. The target must therefore be a
                // PaymentSheetActivity and the value a non-null PaymentSheetResult.
                PaymentSheetActivity.C(target, value)

            }

        }

    }

}
